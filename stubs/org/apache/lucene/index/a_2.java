package org.apache.lucene.index;

import org.apache.lucene.util.w_2;

/** Lucene's BinaryDocValues (machine-made name): a returns the bytes stored for a document. */
public abstract class a_2 {
    public abstract w_2 a(int docID);
}
