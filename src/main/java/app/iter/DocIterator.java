/*
 * Walks every document of every segment held by a TermIterable and yields postings.a(docIndex) for
 * each one, or null when its frequencies entry is unset. A document whose bits entry is false is
 * skipped. hasNext does the advancing and buffers one result, and the exhausted flag marks that
 * result as pending. next hands the result out and clears the flag, so repeated hasNext calls
 * never skip a document.
 */
package app.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.lucene.index.a_2;
import org.apache.lucene.util.s_2;
import org.apache.lucene.util.w_2;

public final class DocIterator implements Iterator {
      public boolean exhausted;
      public w_2 current;
          public int limit;
          public a_2 postings;
          public s_2 frequencies;
          public s_2 bits;
          public final TermIterable owner;
    public int docIndex;
          /**
           * Starts at -1 with limit and docIndex both 0, so the first hasNext call loads segment
           * 0. With two segments it runs -1, 0, 1 and then stops at 2.
           */
          public int segment = -1;

    public DocIterator(TermIterable owner) {
        this.owner = owner;
    }

    public final boolean hasNext() {
        if (exhausted)
            return true;

        while (segment != owner.docs.size()) {
            if (docIndex == limit) {
                if (++segment < owner.docs.size()) {
                    postings = (a_2) owner.docs.get(segment);
                    frequencies = (s_2) owner.freqs.get(segment);
                    bits = owner.terms.h[segment];
                    limit = owner.terms.maxDocs[segment];
                }
                docIndex = 0;
                continue;
            }

            if (bits != null && !bits.get(docIndex)) {
                ++docIndex;
                continue;
            }

            exhausted = true;

            if (frequencies.get(docIndex)) 
                current = postings.a(docIndex);
            else
                current = null;
            docIndex += 1;

            return true;
        }

        return false;
    }

    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        exhausted = false;
        return current;
    }
    
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
