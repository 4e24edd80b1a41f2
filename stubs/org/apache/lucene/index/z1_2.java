package org.apache.lucene.index;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Lucene 4 index-internal segment state (machine-made name; not public in the
 * served lucene-core): l its entries, g one group of items (s) per entry, b the lookup of items
 * by key, m its owner.
 */
public class z1_2 {
    public static class Group {
        public List<Object> s = new ArrayList<>();
    }

    public interface Lookup {
        q0_2 a(Object key);
    }

    public List<Object> l = new ArrayList<>();
    /** Per segment: its live documents (null when all are live) and its document count. */
    public org.apache.lucene.util.s_2[] h = new org.apache.lucene.util.s_2[0];
    public int[] maxDocs = new int[0];
    public Group[] g = new Group[0];
    public Lookup b;
    public Object m = this;
}
