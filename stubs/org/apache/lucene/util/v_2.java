package org.apache.lucene.util;

/** Lucene internal (ByteBlockPool, machine-made name): byte blocks where each entry is a length byte then its bytes. */
public final class v_2 {
    public final java.util.ArrayList<byte[]> blocks = new java.util.ArrayList<>();
    public static final int BLOCK_SIZE = 32768;

    /** Points [out] at the entry that starts at [start]. */
    public final void c(int start, w_2 out) {
        byte[] block = blocks.get(start / BLOCK_SIZE);
        int pos = start % BLOCK_SIZE;
        out.a = block;
        out.c = pos + 1;
        out.d = block[pos] & 255;
    }
}
