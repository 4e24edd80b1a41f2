/*
 * Wraps an int array of masks; the two constants hold 0 and then the lowest 26 or 27 bits set.
 */
package app.text;

public final class BitMask {
    public static final BitMask BITS_26 = new BitMask(new int[]{0, 67108863});
    public static final BitMask BITS_27 = new BitMask(new int[]{0, 134217727});
    public final int[] masks;

    public BitMask(int[] iArr) {
        this.masks = iArr;
    }
}
