package c2;

/** Stand-in for a media3 listener-dispatch runnable (machine-made name): the renderer's listener is not rebuilt, so running it tells nothing. */
public class a0_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final int c;

    public a0_2(Object target, Object argument, int kind) {
        this.a = target;
        this.b = argument;
        this.c = kind;
    }

    @Override
    public void run() {
    }
}
