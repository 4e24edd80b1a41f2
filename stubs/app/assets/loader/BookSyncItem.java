package app.assets.loader;

/** Profile installer internal (ProfileVersion, machine-made name): the format versions of an ART profile, by platform release. */
public final class BookSyncItem {
    private BookSyncItem() {
    }

    /** Android 12 to 13. */
    public static final byte[] b = {'0', '1', '5', 0};
    /** Android 9 to 11. */
    public static final byte[] c = {'0', '1', '0', 0};
    /** Android 8.1. */
    public static final byte[] d = {'0', '0', '9', 0};
    /** Android 8.0. */
    public static final byte[] e = {'0', '0', '5', 0};
    /** Android 7. */
    public static final byte[] f = {'0', '0', '1', 0};
}
