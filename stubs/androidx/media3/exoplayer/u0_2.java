package androidx.media3.exoplayer;

/**
 * Stand-in for one of media3's MediaSourceList event-forwarding lambdas (machine-made name): it
 * holds the forwarder and the event's values; the stand-in source events (v1.*) carry nothing
 * that media3's analytics collector could take, so running it tells nothing.
 */
public class u0_2 implements Runnable {
    public final Object[] values;

    public u0_2(Object... values) {
        this.values = values;
    }

    @Override
    public void run() {
    }
}
