package i1;

/**
 * Stand-in for media3's ParsableByteArray under its machine-made names: u reads an unsigned byte,
 * H skips bytes, a() the bytes left, e copies bytes into an array.
 */
public class n_2 {
    public byte[] data;
    public int position;
    public int limit;

    public n_2(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public int u() {
        return data[position++] & 0xFF;
    }

    public void H(int bytes) {
        position += bytes;
    }

    public int a() {
        return limit - position;
    }

    public void e(int offset, byte[] target, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }
}
