/*
 * Holds per-segment docs and freqs lists, indexed alongside the terms arrays, and hands out a
 * fresh PostingIterator for mode 0 or a DocIterator otherwise. docs.size() sets the segment count.
 */
package app.iter;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.lucene.index.z1_2;

public final class TermIterable implements Iterable {
    public final ArrayList freqs;
    public final ArrayList docs;
    public final z1_2 terms;
    public final int mode;
    public final Iterator iterator() {
       switch (mode) {
            case 0: {
            return new PostingIterator(this);
            }
            default: {
            return new DocIterator(this);
            }
       }
    }

    public TermIterable(ArrayList docs, ArrayList freqs, z1_2 terms, int mode) {
        this.mode = mode;
        this.docs = docs;
        this.freqs = freqs;
        this.terms = terms;
    }
}
