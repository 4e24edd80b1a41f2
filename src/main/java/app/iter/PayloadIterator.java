/*
 * Yields one Integer count per document across the segments of its source, skipping any document
 * whose bits entry is false. Mode 0 reads a SegmentIterable and takes the count from
 * readers[segment].a() after positioning the reader with b. Any other mode reads a CacheStorage,
 * positions a w2_2 reader with e and counts d() calls until one returns -1. hasNext advances and
 * buffers a count, marking it with exhausted, and next returns the count and clears the flag.
 */
package app.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.lucene.index.p3;
import org.apache.lucene.index.w2_2;
import org.apache.lucene.index.z1_2;
import org.apache.lucene.util.s_2;

public final class PayloadIterator implements Iterator {
      public boolean exhausted;
      public int count;
          public int limit;
          public s_2 bits;
          public final Iterable source;
          /**
           * Fixes which type source is cast to on every call, so a source of the other type throws
           * ClassCastException.
           */
          public final int mode;
    public int docIndex;
          /**
           * Starting at -1, with limit and docIndex at 0, makes the first hasNext call load
           * segment 0's bits and maxDocs before reading any document.
           */
          public int segment = -1;

    public PayloadIterator(Iterable source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    public final boolean hasNext() {
        switch (mode) {
            case 0: {
                if (exhausted) {
                    return true;
                }

                while (segment != ((SegmentIterable)source).size) {
                      if (docIndex == limit) {
                          // When segment reaches size, nothing is loaded and the while test ends
                          // the walk, so later calls keep returning false.
                          if (++segment < ((SegmentIterable)source).size) {
                              bits = ((SegmentIterable)source).terms.h[segment];
                              limit = ((SegmentIterable)source).terms.maxDocs[segment];
                          }
                          docIndex = 0;
                          continue;
                      }
              
                      if (bits != null && !bits.get(docIndex)) {
                          ++docIndex;
                          continue;
                      }

                      exhausted = true;

                      p3 payloadReader = ((SegmentIterable)source).readers[segment];
                      payloadReader.b(docIndex);
                      count = payloadReader.a();
                      docIndex += 1;

                      return true;
                }

                return false;
            }
            default: {
                if (exhausted) {
                    return true;
                }

                while (segment != ((CacheStorage)source).size) {
                      if (docIndex == limit) {
                          if (++segment < ((CacheStorage)source).size) {
                              bits = ((z1_2 )((CacheStorage)source).terms).h[segment];
                              limit = ((z1_2 )((CacheStorage)source).terms).maxDocs[segment];
                          }
                          docIndex = 0;
                          continue;
                      }
              
                      if (bits != null && !bits.get(docIndex)) {
                          ++docIndex;
                          continue;
                      }

                      exhausted = true;

                      // The readers array is cast to w2_2[] on each call, and it needs an entry
                      // for every segment below size.
                      w2_2 reader = ((w2_2[]) ((CacheStorage)source).readers)[segment];
                      reader.e(docIndex);
                      // counts the entries until the reader returns -1
                      count = 0;
                      while(reader.d() != -1) {
                            ++count;
                      }
                      // docIndex moves past the document only after counting, so the next call
                      // resumes at the following document.
                      docIndex += 1;

                      return true;
                }

                return false;
            }
        }
    }

    /**
     * Both modes behave alike: the count is boxed to Integer, and a call with nothing left throws
     * NoSuchElementException.
     */
    public final Object next() {
        switch(mode) {
            case 0:
                if(!hasNext()){
                    throw new NoSuchElementException();
                }
                exhausted = false;
                return this.count;
            default:
                if(!hasNext()){
                    throw new NoSuchElementException();
                }
                exhausted = false;
                return this.count;
        }
    }
    
    public final void remove() {
        switch(mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

}
