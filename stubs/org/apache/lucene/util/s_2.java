package org.apache.lucene.util;

/** Lucene's Bits (machine-made name, as the app's copied doc-values merge code reads it): a live/present bit per document. */
public interface s_2 extends Bits {
}
