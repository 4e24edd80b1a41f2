package app.iter;

import java.util.Iterator;

/**
 * The segments of a sorted-set field: per segment the terms' live documents and counts (terms, a
 * z1_2) and the ordinal reader (readers, a w2_2[]). Iterating yields each live document's number of
 * ordinals (PayloadIterator mode 1).
 */
public final class CacheStorage implements Iterable {
    public final int size;
    public final Object terms;
    public final Object readers;

    public CacheStorage(int size, Object terms, Object readers) {
        this.size = size;
        this.terms = terms;
        this.readers = readers;
    }

    public final Iterator iterator() {
        return new PayloadIterator(this, 1);
    }
}
