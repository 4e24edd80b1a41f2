/*
 * Holds one p3 reader per segment together with the z1_2 terms, and hands out a fresh iterator on
 * each call: a PayloadIterator for mode 0, an OffsetIterator otherwise.
 */
package app.iter;

import java.util.Iterator;

import org.apache.lucene.index.p3;
import org.apache.lucene.index.z1_2;

public final class SegmentIterable implements Iterable {
     public final p3[] readers;
     public final z1_2 terms;
     public final int size;
     public final int mode;
    public final Iterator iterator() {
        switch (mode) {
            case 0:
            return new PayloadIterator(this, 0);
            default:
            return new OffsetIterator(this);
        }
    }

    public SegmentIterable(int size, z1_2 terms, p3[] readers) {
        this.mode = 0;
        this.size = size;
        this.terms = terms;
        this.readers = readers;
    }
    /**
     * Sets the same fields as the other constructor; only the swapped argument order differs, and
     * it selects mode 1.
     */
    public SegmentIterable(int size, p3[] readers, z1_2 terms) {
        this.mode = 1;
        this.size = size;
        this.readers = readers;
        this.terms = terms;
    }
}
