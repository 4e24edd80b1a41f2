package org.apache.lucene.util;

/** Lucene internal (PagedBytes, machine-made name): blocks of d bytes; m is the current block, filled up to i. */
public final class b1_2 {
    public final java.util.ArrayList<byte[]> blocks = new java.util.ArrayList<>();
    public final int d;
    public byte[] m;
    public int i;

    public b1_2(int blockSize) {
        this.d = blockSize;
        this.i = blockSize;
    }

    /** Keeps a filled block. */
    public final void a(byte[] block) {
        blocks.add(block);
    }
}
