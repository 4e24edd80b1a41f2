package support;

/** Glide's Util under the name the app's merged entry pool touches when it is made: charTable is the hex digit table. */
public final class Utils {
    public static final char[] charTable = "0123456789abcdef".toCharArray();

    private Utils() {
    }
}
