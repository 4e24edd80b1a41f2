package richtext;

import java.util.HashMap;
import java.util.List;

import context.Context2;
import context.Flags;
import app.iter.Handle;
import handler.PropertyHandler;

import org.apache.lucene.index.DocValuesFormat;
import org.apache.lucene.index.b3_2;
import org.apache.lucene.index.d3_2;
import org.apache.lucene.index.r0_2;
import org.apache.lucene.index.z2_2;
import org.apache.lucene.util.j0_2;
import org.apache.lucene.index.RecentPlayDao;

/**
 * Keeps reference-counted entries keyed by id, and other values keyed by
 * {@link Prop} or by class.
 */
public final class PropertyStore {

  public final HashMap entries;

  public PropertyStore(int initialCapacity) {
    switch (initialCapacity) {
      case 1:
        entries = new HashMap<>(3);
        return;
      case 2:
        entries = new HashMap<>();
        return;
      default:
        entries = new HashMap<>(3);
        return;
    }
  }

  /**
   * Release all the keys; the first failure is rethrown afterwards.
   *
   * @param keys release all the keys
   */
  public synchronized void releaseAll(List keys) {
    Throwable t = null;
    for (Long key : (List<Long>) keys) {
      final b3_2 range = (b3_2) entries.get(key);
      if (range == null) {
        continue;
      }
      try {
        range.a();
      } catch (Throwable th) {
        if (t == null) {
          t = th;
        }
      }
    }
    if (t != null) {
      j0_2.j(t);
    }
  }

  /**
   * Acquired the handle for the key. If this is the
   * first time accessing the key, the key will be mapped to an entry.
   */
  public synchronized Handle acquire(long id, z2_2 info, Context2 _class, r0_2 acquiredKeys) {
    b3_2 entry = (b3_2) this.entries.get(id);
    if (entry == null) {
      entry = createEntry(info, _class, id, acquiredKeys);
      this.entries.put(id, entry);
    } else {
      entry.a.incrementAndGet();
    }
    return entry.b;
  }

  /**
   * Create a new entry for the key; id -1 keeps the given context and an empty name.
   */
  public b3_2 createEntry(z2_2 info, Context2 _class, Long id, r0_2 acquiredKeys) {
    String fileName;
    if (id.longValue() != -1L) {
      _class = info.a.c;
      fileName = Long.toString(id.longValue(), 36);
    } else {
      fileName = "";
    }
    d3_2 segment = info.a;
    RecentPlayDao loader = new RecentPlayDao(_class, segment, acquiredKeys,
            Flags.DEFAULT, fileName, 14);
    DocValuesFormat format = segment.f.b();
    return new b3_2(this,
            format.b(loader),
            id);
  }

  public void registerHandler(Class componentClass, PropertyHandler propertyHandler) {
    entries.put(componentClass, propertyHandler);
  }


}
