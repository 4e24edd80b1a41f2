/*
 * Pairs two Number iterables and chooses how to merge them by mode. Mode 0 gives a MergingIterator
 * over first and second. Any other mode gives a CountingMergeIterator fed with both iterators and
 * a fresh s0_2. Each iterator call opens new iterators on both sources, so separate passes do not
 * share position.
 */
package app.iter;

import java.io.Serializable;
import java.util.Iterator;

import org.apache.lucene.util.s0_2;
import app.dispatch2.CountingMergeIterator;

public final class DualIterable implements Iterable {
    public final int mode;
    public final Iterable<Number> first;
    public final Iterable<Number> second;
    /**
     * Read by MergingIterator, which casts it to Long.
     */
    public final Serializable constant;

    public final Iterator iterator() {
        switch (mode) {
            case 0: {
                Iterator<Number> flagsIter = this.first.iterator();
                Iterator<Number> valuesIter = this.second.iterator();
                return new MergingIterator(this, flagsIter, valuesIter);
            }
            default: {
                Iterator<Number> docIter = this.first.iterator();
                Iterator<Number> freqIter = this.second.iterator();
                s0_2 counter = new s0_2();
                return new CountingMergeIterator(this, docIter, counter, freqIter);
            }
        }
    }

    public DualIterable(Iterable first, Iterable second, Serializable constant, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.constant = constant;
    }
}
