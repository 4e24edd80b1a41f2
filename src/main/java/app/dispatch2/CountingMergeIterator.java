package app.dispatch2;

import java.util.Iterator;
import java.util.Map;

import org.apache.lucene.util.s0_2;

import app.iter.DualIterable;

/**
 * For each document, reads its value count from countIter and that many values from valueIter into
 * the reused set, and yields the id the owner's constant (a Map from value set to id) gives that set.
 */
public final class CountingMergeIterator implements Iterator {
    public final DualIterable owner;
    public final Iterator countIter;
    public final s0_2 values;
    public final Iterator valueIter;

    public CountingMergeIterator(DualIterable owner, Iterator countIter, s0_2 values, Iterator valueIter) {
        this.owner = owner;
        this.countIter = countIter;
        this.values = values;
        this.valueIter = valueIter;
    }

    public final boolean hasNext() {
        return countIter.hasNext();
    }

    public final Object next() {
        int count = ((Number) countIter.next()).intValue();
        if (values.longs.length < count) {
            values.longs = new long[count];
        }
        values.length = count;
        for (int i = 0; i < count; i++) {
            values.longs[i] = ((Number) valueIter.next()).longValue();
        }
        return ((Map) owner.constant).get(values);
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
