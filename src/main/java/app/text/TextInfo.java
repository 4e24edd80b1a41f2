/*
 * Holds per-paragraph measuring state (characters, widths, bidi levels, paint) and keeps up to
 * three instances in a shared pool. obtain takes a pooled instance, scanning from the last slot,
 * or makes a new one with its own paint. recycle clears the text reference, drops large arrays and
 * returns the instance to a free slot. All pool access holds POOL_LOCK.
 */
package app.text;

public final class TextInfo {
    /**
     * A zero-length array used only as the monitor guarding POOL.
     */
    public static final Object[] POOL_LOCK = new Object[0];
    public static final TextInfo[] POOL = new TextInfo[3];
    public int flags;
    public int count;
    public boolean hasRtl;
    public int textLength;
    public float[] widths;
    public char[] chars;
    public int start;
    public CharSequence text;
    public byte[] levels;
    public TextStylePaint paint;
    /** The paragraph's direction: 1 left-to-right, -1 right-to-left. */
    public int direction;
    /** True when the paragraph needs no bidi analysis (all left-to-right). */
    public boolean easy;
    /** How far the measuring has got, from the paragraph's start. */
    public int position;

    public TextInfo() {
    }

    public static TextInfo obtain() {
        synchronized (POOL_LOCK) {
            int length = POOL.length;
            while (--length >= 0) {
                TextInfo bidiAsyncLayout = POOL[length];
                if (bidiAsyncLayout != null) {
                    POOL[length] = null;
                    return bidiAsyncLayout;
                }
            }
        }
        // Only new instances get a paint; pooled ones keep the paint they had, so its settings
        // carry over.
        TextInfo bidiAsyncLayout = new TextInfo();
        bidiAsyncLayout.paint = new TextStylePaint();
        return bidiAsyncLayout;
    }

    public static void recycle(TextInfo bidiAsyncLayout) {
        bidiAsyncLayout.text = null;
        // Arrays for text longer than 1000 characters are released so the pool does not pin large
        // buffers; smaller ones stay for reuse.
        if (bidiAsyncLayout.textLength > 1000) {
            bidiAsyncLayout.widths = null;
            bidiAsyncLayout.chars = null;
            bidiAsyncLayout.levels = null;
        }
        synchronized (POOL_LOCK) {
            // When all three slots are full the instance is dropped and left to garbage
            // collection.
            for (int i = 0; i < POOL.length; i++) {
                if (POOL[i] == null) {
                    POOL[i] = bidiAsyncLayout;
                    bidiAsyncLayout.text = null;
                    return;
                }
            }
        }
    }
}
