/*
 * Replaces Glide's RequestManager so that the builders and default options it hands out are this
 * app's subclasses. Every typed builder goes through as, which calls d to construct an
 * AppRequestBuilder; because Glide's asBitmap and load also reach as, the casts in these getters
 * hold. Default options pass through setRequestOptions and p, which convert them to
 * AppRequestOptions.
 */
package org.elvanor.arch.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestManager extends RequestManager {

    public AppRequestBuilder asBitmapBuilder() {
        return (AppRequestBuilder) super.asBitmap();
    }

    public RequestBuilder j() {
        return (AppRequestBuilder) super.asBitmap();
    }

    /** The builder for a Bitmap. */
    public AppRequestBuilder r() {
        return (AppRequestBuilder) super.asBitmap();
    }

    /**
     * Get the request builder for loading a {@link Drawable}.
     *
     * @return A new request builder for loading a {@link Drawable}.
     */
    public AppRequestBuilder k() {
        return (AppRequestBuilder) d(Drawable.class);
    }

    public AppRequestBuilder loadUrl(String string) {
        return (AppRequestBuilder) super.load(string);
    }

    public RequestBuilder m(String string) {
        return (AppRequestBuilder) super.load(string);
    }


    public RequestBuilder d(Class resourceClass) {
        return new AppRequestBuilder(glide, this, resourceClass, context);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        return d(resourceClass);
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        p(toSet);
    }
    /**
     * AppRequestOptions are stored as they are; any other RequestOptions are copied into a fresh
     * AppRequestOptions with apply, so the stored defaults keep the subclass type.
     */
    public void p(RequestOptions toSet) {
        if (toSet instanceof AppRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new AppRequestOptions().withOptions(toSet));
        }
    }

    public AppRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

}
