package org.apache.lucene.index;

/** Lucene's NumericDocValues (machine-made name): a returns the value stored for a document (0 when none). */
public abstract class n2_2 {
    public abstract long a(int docID);
}
