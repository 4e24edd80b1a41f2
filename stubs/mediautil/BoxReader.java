// Small replacement for the media library's parsable byte array under the machine-made names the
// FLV tag readers call: a is the data, b the read position; reads are big-endian.
package mediautil;

public final class BoxReader {
    public byte[] a;
    public int b;

    public BoxReader(int limit) {
        this(new byte[limit]);
    }

    public BoxReader(byte[] data) {
        this.a = data;
    }

    /** Skips n bytes. */
    public void H(int n) {
        b += n;
    }

    /** Reads one unsigned byte. */
    public int u() {
        return a[b++] & 0xFF;
    }

    /** Reads an unsigned short. */
    public int A() {
        return (u() << 8) | u();
    }

    /** Reads a signed long. */
    public long o() {
        long high = y() & 0xFFFFFFFFL;
        return (high << 32) | (y() & 0xFFFFFFFFL);
    }

    /** Reads four bytes as an int. */
    public int y() {
        return (u() << 24) | (u() << 16) | (u() << 8) | u();
    }
}
