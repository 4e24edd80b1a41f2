/*
 * Handles the outcome of a bitmap load. On success it reports true to the optional callback, shows
 * the bitmap in imageView and schedules a BitmapSaver on the UI thread one second later. On
 * failure it only reports false.
 */
package org.elvanor.arch.util;

import android.graphics.Bitmap;

import carbon.widget.ImageView;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.load.engine.GlideException;

import java.io.File;

public final class BitmapLoadListener implements l5.f_2 {

    public final ImageView imageView;
    public final File cacheFile;
    public final kotlin.jvm.functions.Function1 callback;

    public BitmapLoadListener(final ImageView layout,
                              final File cacheFile,
                              final kotlin.jvm.functions.Function1 callback) {
        this.imageView = layout;
        this.cacheFile = cacheFile;
        this.callback = callback;
    }

    @Override
    public final boolean a(final Object resource) {

        final Bitmap bitmap = (Bitmap) resource;
        if (this.callback != null) {
            this.callback.invoke(true);
        }

        imageView.setImageBitmap(bitmap);

        // BitmapSaver gets this listener along with the bitmap, which is how it reaches cacheFile.
        ThreadUtils.runOnUiThreadDelayed(new BitmapSaver(bitmap, this, 0),
                1000L);
        return true;
    }

    @Override
    public final void d(final GlideException e) {
        if (this.callback != null) {
            this.callback.invoke(false);
        }
    }

}
