package org.apache.lucene.index;

/**
 * Lucene's SortedNumericDocValues (machine-made name): b positions on a document, a is the number
 * of its values, c the value at an index.
 */
public abstract class p3 {
    public abstract void b(int docID);

    public abstract int a();

    public abstract long c(int index);
}
