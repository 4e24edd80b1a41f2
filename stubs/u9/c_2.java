package u9;

/** Stand-in for Crashlytics' parsed settings (machine-made name; crash reporting is not rebuilt): d when they expire, in ms. */
public class c_2 {
    public final long d;

    public c_2(long expiresAtMillis) {
        this.d = expiresAtMillis;
    }
}
