package org.apache.lucene.index;

/** Stand-in for a Lucene 4 index-internal entry (machine-made name; not public in the served lucene-core): a its value, b its key. */
public class q0_2 {
    public Object a;
    public Object b;
}
