package e2;

import androidx.media3.common.util.ParsableBitArray;

/** media3's ParsableBitArray under its machine-made names: b the data, q sets the bit position, i reads bits, t skips bits. */
public class y_2 {
    public final byte[] b;
    private final ParsableBitArray bits;

    public y_2(byte[] data, int limit) {
        this.b = data;
        this.bits = new ParsableBitArray(data, limit);
    }

    public void q(int position) {
        bits.setPosition(position);
    }

    public int i(int numBits) {
        return bits.readBits(numBits);
    }

    public void t(int numBits) {
        bits.skipBits(numBits);
    }
}
