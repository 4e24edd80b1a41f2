/*
 * Registry of LoadPath objects keyed by a MultiClassKey of data, resource and transcode classes,
 * guarded by synchronizing on the map. A null registration stores the shared emptyFactory, so a
 * lookup can tell a combination registered with no path (emptyFactory) from one never registered
 * (no key).
 */
package app.registry;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

/**
 * Holds one {@link LoadPath} for each registered (data, resource, transcode) class set.
 */
 public final class FactoryCache {
  public final ArrayMap<MultiClassKey, LoadPath> cache = new ArrayMap<>();
  public final AtomicReference lastFactory = new AtomicReference<>();
  /**
   * An all-Object LoadPath holding one DecodePath with no decoders and a UnitTranscoder; the same
   * instance is shared by every null registration.
   */
  public static final LoadPath emptyFactory =
      new LoadPath(
          Object.class,
          Object.class,
          Object.class,

          Collections.singletonList(
              new DecodePath(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.emptyList(),
                  new UnitTranscoder(),
                  null)),
          null);

  // Replaces the entry for the given classes; a null value stores the empty entry.
  public void register(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      LoadPath LoadPath) {
    // Locks on the map itself because ArrayMap is not thread-safe; any reader must synchronize on
    // the same object.
    synchronized (cache) {
      // MultiClassKey compares its classes, so registering the same three classes again replaces
      // the earlier entry.
      cache.put(
          new MultiClassKey(dataClass, resourceClass, transcodeClass),
          LoadPath == null ? emptyFactory : LoadPath);
    }
  }
}
