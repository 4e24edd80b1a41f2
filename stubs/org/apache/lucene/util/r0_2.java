package org.apache.lucene.util;

/** Lucene internal (LongValues, machine-made name): a value per index. */
public abstract class r0_2 {
    public abstract long get(long index);
}
