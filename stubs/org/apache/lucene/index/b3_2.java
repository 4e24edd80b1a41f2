// Lucene's SegmentDocValues reference count of one doc-values producer (a RefCount<DocValuesProducer> whose
// release closes the producer and drops it from the store) under its decompiled name (b3_2), which the served
// Lucene jar doesn't hold; richtext.PropertyStore keeps them by generation.
package org.apache.lucene.index;

import app.iter.Handle;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import richtext.PropertyStore;

public final class b3_2 {
  /** The references held; the creator holds the first. */
  public final AtomicInteger a = new AtomicInteger(1);
  /** The producer counted. */
  public final Handle b;
  private final PropertyStore store;
  private final Long id;

  public b3_2(PropertyStore store, Handle b, Long id) {
    this.store = store;
    this.b = b;
    this.id = id;
  }

  /** Drops a reference; the last one closes the producer and removes it from the store. */
  public final void a() throws IOException {
    final int rc = a.decrementAndGet();
    if (rc == 0) {
      boolean success = false;
      try {
        b.close();
        synchronized (store) {
          store.entries.remove(id);
        }
        success = true;
      } finally {
        if (!success) {
          a.incrementAndGet();
        }
      }
    } else if (rc < 0) {
      throw new IllegalStateException("too many decRef calls: refCount is " + rc + " after decrement");
    }
  }
}
