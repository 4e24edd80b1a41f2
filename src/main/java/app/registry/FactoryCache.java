package app.registry;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.data.Bookmark;

import app.load.Factory;
import app.load.FragmentClickListener;
import app.transcode.ItemList;

/**
 * Holds one {@link FragmentClickListener} for each registered (data, resource, transcode) class set.
 */
 public final class FactoryCache {
  /**
   * Keyed by the (data, resource, transcode) class triple; register writes to it only while
   * holding this map's lock.
   */
  public final ArrayMap<Bookmark, FragmentClickListener> cache = new ArrayMap<>();
  public final AtomicReference lastFactory = new AtomicReference<>();
  /**
   * A shared entry stored in place of null, so the map never holds a null value.
   */
  public static final FragmentClickListener emptyFactory =
      new FragmentClickListener(
          Object.class,
          Object.class,
          Object.class,

          Collections.singletonList(
              new Factory(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.emptyList(),
                  new ItemList(0),
                  null)),
          null);

  // Replaces the entry for the given classes; a null value stores the empty entry.
  public void register(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      FragmentClickListener FragmentClickListener) {
    // ArrayMap is not thread-safe, so any reader on another thread must also lock on cache.
    synchronized (cache) {
      cache.put(
          new Bookmark(dataClass, resourceClass, transcodeClass),
          FragmentClickListener == null ? emptyFactory : FragmentClickListener);
    }
  }
}
