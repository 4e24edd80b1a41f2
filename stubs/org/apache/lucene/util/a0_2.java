package org.apache.lucene.util;

/** Lucene internal (BytesRefArray, machine-made name): entries in pool a, each starting at b[ord]. */
public final class a0_2 {
    public final v_2 a = new v_2();
    public int[] b = new int[0];
}
