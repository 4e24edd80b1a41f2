package androidx.media3.exoplayer.source;

/**
 * Stand-in for media3's package-private ProgressiveMediaPeriod fields and calls that the app's merged
 * runnable names (L seek map, D icy headers, M duration, S/N/O live flags and data type, H prepared,
 * m its listener, x() maybe-finish-prepare); not rebuilt.
 */
public abstract class g_2 {
    public androidx.media3.extractor.SeekMap L;
    public Object D;
    public long M;
    public boolean S;
    public boolean N;
    public int O;
    public boolean H;
    public Listener m;

    public abstract void x();

    /** The period's listener: R reports a changed source info. */
    public interface Listener {
        void R(boolean isSeekable, boolean isLive, long durationUs);
    }
}
