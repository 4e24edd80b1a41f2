/*
 * Walks every document of every segment in a TermIterable, skipping those whose liveDocs entry is
 * false, and yields currentReader.a(index) as a Long or as null. hasNext advances and buffers the
 * value with exhausted set, and next returns it and clears the flag.
 */
package app.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.lucene.index.n2_2;
import org.apache.lucene.util.s_2;

public final class PostingIterator implements Iterator {
      public boolean exhausted;
      public boolean hasValue;
      public long value;
          public int blockEnd;
          public n2_2 currentReader;
          public s_2 liveDocs;
          public s_2 valueBits;
          public final TermIterable owner;
    public int index;
          public int segment = -1;

    public PostingIterator(TermIterable owner) {
        this.owner = owner;
    }
    public final boolean hasNext() {
        if (exhausted)
            return true;

        while (segment != owner.docs.size()) {
            if (index == blockEnd) {
                if (++segment < owner.docs.size()) {
                    currentReader = (n2_2) owner.docs.get(segment);
                    valueBits = (s_2) owner.freqs.get(segment);
                    liveDocs = owner.terms.h[segment];
                    blockEnd = owner.terms.maxDocs[segment];
                }
                index = 0;
                continue;
            }

            if (liveDocs != null && !liveDocs.get(index)) {
                ++index;
                continue;
            }

            exhausted = true;
            value = currentReader.a(index);
            // A zero counts as present only when its valueBits entry is set. Value 0 with the bit
            // unset makes next return null, and value 0 with the bit set returns 0L. Any nonzero
            // value is returned whatever the bit.
            if (value != 0 || valueBits.get(index))
                hasValue = true;
            else 
                hasValue = false;
            
            index += 1;

            return true;
        }

        return false;
    }
    public final Object next() {
        if (!hasNext())
            throw new NoSuchElementException();
        exhausted = false;
        return hasValue ? Long.valueOf(value) : null;
    }
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
