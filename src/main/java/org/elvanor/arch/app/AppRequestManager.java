package org.elvanor.arch.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Manager whose builders always come from d below, so the AppRequestBuilder casts in j, k and m
 * succeed.
 */
public final class AppRequestManager extends RequestManager {

    public AppRequestBuilder asBitmapBuilder() {
        return (AppRequestBuilder) super.j();
    }

    @Override
    public RequestBuilder j() {
        return (AppRequestBuilder) super.j();
    }

    /**
     * Get the request builder for loading a {@link Drawable}.
     *
     * @return A new request builder for loading a {@link Drawable}.
     */
    @Override
    public AppRequestBuilder k() {
        return (AppRequestBuilder) d(Drawable.class);
    }

    public AppRequestBuilder loadUrl(String string) {
        return (AppRequestBuilder) super.m(string);
    }

    @Override
    public RequestBuilder m(String string) {
        return (AppRequestBuilder) super.m(string);
    }


    @Override
    public RequestBuilder d(Class resourceClass) {
        // Every builder this manager creates passes through here, so this is where the builder
        // subclass is chosen.
        return new AppRequestBuilder(a, this, resourceClass, c);
    }
    @Override
    public void p(l5.g_2 toSet) {
        // Options of the subclass type are passed on unchanged. Any other options are merged into
        // a new AppRequestOptions, so the stored default keeps this type.
        if (toSet instanceof AppRequestOptions) {
            super.p(toSet);
        } else {
            super.p(new AppRequestOptions().withOptions(toSet));
        }
    }

    public AppRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

}
