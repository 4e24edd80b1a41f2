package org.apache.lucene.util;

/** Lucene internal (BytesRef, machine-made name): a slice of a byte array, a = bytes, c = offset, d = length. */
public final class w_2 {
    public byte[] a = new byte[0];
    public int c;
    public int d;
}
