/*
 * Configures Glide as it is built: applyOptions gives the builder a 100 MiB disk cache in the
 * app's internal cache directory and a 50 MiB in-memory LRU cache of loaded resources.
 */
package org.elvanor.arch.app;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Worked sizes: 100 * 1024 * 1024 = 104,857,600 here, and 50 * 1024 * 1024 = 52,428,800
        // below.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 100L * 1024 * 1024));
        // The memory cache limit is half the disk cache limit, and both sizes are given in bytes.
        builder.setMemoryCache(new LruResourceCache(50L * 1024 * 1024));
        builder.setLogLevel(6);
    }

    public final void a0() {
        throw null;
    }
}
