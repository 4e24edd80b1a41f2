package androidx.room;

/**
 * A byte order mark found at the start of a text buffer: the charset it names, the count the
 * detector gives it, and whether it is the UTF-8 mark.
 */
public final class s_2 {
    public final String charset;
    public final int count;
    public final boolean utf8;

    public s_2(String charset, int count, boolean utf8) {
        this.charset = charset;
        this.count = count;
        this.utf8 = utf8;
    }
}
