/*
 * Flattens, segment by segment, the values each document's reader exposes, skipping documents
 * whose bits entry is false. For each document it positions readers[segment] with b and takes a()
 * as the count. It then returns c(0) through c(count-1), one value per next. hasNext buffers one
 * value and sets exhausted, and next clears that flag.
 */
package app.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.lucene.index.p3;
import org.apache.lucene.util.s_2;

public final class OffsetIterator implements Iterator
{
          public boolean exhausted;
          public int limit;
          public final SegmentIterable owner;
          public long value;
          public int count;
          public s_2 bits;
    public int termIndex;
          public int segment = -1;
    public int pos;

    public final boolean hasNext() {
        if (exhausted)
            return true;

        while (segment != owner.size) {
            // The current document's remaining values are drained before the walk moves on. A
            // count of 0 yields nothing, and the loop goes straight to the next document.
            if (pos < count) {
              value = owner.readers[segment].c(pos);
              pos += 1;
              exhausted = true;
              return true;
            }

            if (termIndex == limit) {
                if (++segment < owner.size) {
                    bits = owner.terms.h[segment];
                    limit = owner.terms.maxDocs[segment];
                }
                termIndex = 0;
                continue;
            }

            if (bits != null && !bits.get(termIndex)) {
                ++termIndex;
                continue;
            }

            p3 offsetReader = owner.readers[segment];
            offsetReader.b(termIndex);
            pos = 0;
            count = offsetReader.a();
            termIndex += 1;
        }

        return false;
    }


    public final Object next() {
        if (!hasNext())
            throw new NoSuchElementException();
        exhausted = false;
        return value;
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public OffsetIterator(SegmentIterable owner) {
        this.owner = owner;
    }
}
