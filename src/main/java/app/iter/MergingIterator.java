/*
 * Yields one element per flag from flagIter: the owner's constant when the flag is 0, otherwise
 * the next element of valueIter, which advances only on nonzero flags. Flags 0,1,0,2 with values
 * 7,9 and constant 5 give 5,7,5,9.
 */
package app.iter;

import java.util.Iterator;

public final class MergingIterator implements Iterator {
    public final DualIterable owner;
    public final Iterator flagIter;
    public final Iterator valueIter;

    public final boolean hasNext() {
        return this.flagIter.hasNext();
    }

    public final Object next() {
        int flag = ((Number) this.flagIter.next()).intValue();
        return flag == 0 ? (Long) this.owner.constant : (Number) this.valueIter.next();
    }

    public MergingIterator(DualIterable owner, Iterator flagIter, Iterator valueIter) {
        this.owner = owner;
        this.flagIter = flagIter;
        this.valueIter = valueIter;
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
