package org.apache.lucene.index;

/** Lucene's SortedSetDocValues (machine-made name): e positions on a document, d returns its next ordinal, -1 after the last. */
public abstract class w2_2 {
    public abstract void e(int docID);

    public abstract long d();
}
