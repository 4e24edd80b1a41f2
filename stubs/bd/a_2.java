package bd;

import java.io.IOException;

import v1.i_2;
import v1.k_2;
import v1.m_2;

/**
 * Stand-in for media3's MediaSourceEventListener.EventDispatcher under its machine-made names (only
 * what the app's merged copy in MediaEventRelay names): e_2 the listeners, c the window index, d the
 * period id; k/n/m/l report a load canceled/started/error/completed and c a downstream format change
 * to the listeners, of which the app registers none.
 */
public class a_2 {
    public final Object e_2;
    public final int c;
    public final m_2 d;

    public a_2(Object listeners, int windowIndex, m_2 periodId) {
        this.e_2 = listeners;
        this.c = windowIndex;
        this.d = periodId;
    }

    public void k(i_2 loadEventInfo, k_2 mediaLoadData) {
    }

    public void n(i_2 loadEventInfo, k_2 mediaLoadData) {
    }

    public void m(i_2 loadEventInfo, k_2 mediaLoadData, IOException error, boolean wasCanceled) {
    }

    public void c(k_2 mediaLoadData) {
    }

    public void l(i_2 loadEventInfo, k_2 mediaLoadData) {
    }
}
