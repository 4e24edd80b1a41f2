/*
 * Holds a string, its offset within a larger text and a BreakIterator; checkOffset rejects local
 * indices outside 0..length and reports them in the larger text's coordinates.
 */
package app.text;

import java.text.BreakIterator;

public final class TextCursor {
    public String text;
    public int offset;
    public BreakIterator iterator;

    public final void checkOffset(int i) {
        if (i < 0 || i > this.text.length()) {
            throw new IllegalArgumentException("Invalid offset: " + (i + this.offset) + ". Valid range is [" + this.offset + ", " + (this.offset + this.text.length()) + "]");
        }
    }
}
