package org.apache.lucene.util;

/** Lucene's BytesRef (machine-made name): a slice of a byte array. */
public final class w_2 {
    public byte[] bytes;
    public int offset;
    public int length;

    public w_2(byte[] bytes, int offset, int length) {
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }
}
