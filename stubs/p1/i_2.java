package p1;

import v1.m_2;

/**
 * Stand-in for media3's DrmSessionEventListener.EventDispatcher under its machine-made names (only
 * what the app's merged copy in MediaEventRelay names): c the listeners, a the window index, b the
 * period id; a() keys loaded, b() session acquired, c(state) session acquired in a state,
 * d(error) manager error and e() keys restored are reported to the listeners, of which the app
 * registers none.
 */
public class i_2 {
    public final Object c;
    public final int a;
    public final m_2 b;

    public i_2(Object listeners, int windowIndex, m_2 periodId) {
        this.c = listeners;
        this.a = windowIndex;
        this.b = periodId;
    }

    public void a() {
    }

    public void b() {
    }

    public void c(int state) {
    }

    public void d(Exception error) {
    }

    public void e() {
    }
}
