package org.elvanor.more;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import imaging.ImageLoadTarget;

/**
 * Puts a loaded drawable into an image view, tinting it white first when tinting is requested
 * and the shared check allows it.
 */
public final class ImageViewDrawableTarget extends ImageLoadTarget {

    public final boolean applyColorFilter;
    public final ImageView imageView;

    public ImageViewDrawableTarget(boolean applyColorFilter, ImageView imageView) {
        this.applyColorFilter = applyColorFilter;
        this.imageView = imageView;
    }

    @Override
    public final void setResource(Object resource) {
        // A resource that is not a Drawable throws ClassCastException here.
        Drawable drawable = (Drawable) resource;
        if (com.bumptech.glide.e.H() && applyColorFilter) {
            // -1 is opaque white as an ARGB int, and SRC_IN keeps the drawable's alpha, so the
            // image shows as a white shape. The filter is set before the drawable goes into the
            // view.
            drawable.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }
}
