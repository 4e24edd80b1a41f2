/*
 * Subclass of Glide's RequestOptions whose methods forward to the parent's option setters and cast
 * the result back, so a chain of calls keeps this type. The casts hold because the parent setters
 * return this object or a clone of it, and clone keeps the runtime class. withOptions and b merge
 * in another options object, and j locks the options, after which changes must start from clone or
 * d_3.
 */
package org.elvanor.arch.app;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions {

    /**
     * Copies only the options that are set on the argument over this object's own: if this has
     * o(100, 100) and the argument has o(50, 50), the result loads at 50 by 50, while options the
     * argument leaves unset keep this object's values.
     */
    public AppRequestOptions withOptions(BaseRequestOptions options) {
        return (AppRequestOptions) super.apply(options);
    }
    public AppRequestOptions B() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    public AppRequestOptions A(Transformation transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    public AppRequestOptions b(BaseRequestOptions other) {
        return (AppRequestOptions) super.apply(other);
    }

    public AppRequestOptions c() {
        return (AppRequestOptions) super.circleCrop();
    }

    public AppRequestOptions d_3() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    public AppRequestOptions e(Class<?> clazz) {
        return (AppRequestOptions) super.decode(clazz);
    }

    public AppRequestOptions f(DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.downsample(downsampleStrategy);
    }

    /**
     * Only the Downsampler's decode-format key is written.
     */
    public AppRequestOptions g(DecodeFormat decodeFormat) {
        // Stores the format as the decode-format option through set instead of calling format.
        return (AppRequestOptions) set(com.bumptech.glide.load.resource.bitmap.Downsampler.DECODE_FORMAT, decodeFormat);
    }

    /**
     * Once locked, Glide refuses further changes to this object, so code that needs different
     * options must clone it first and change the copy.
     */
    public AppRequestOptions j() {
        // Locks these options and returns them, with no copy made.
        return (AppRequestOptions) super.lock();
    }

    public AppRequestOptions k() {
        return (AppRequestOptions) super.centerCrop();
    }

    public AppRequestOptions l() {
        return (AppRequestOptions) super.centerInside();
    }

    public AppRequestOptions m() {
        return (AppRequestOptions) super.fitCenter();
    }

    public AppRequestOptions o(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    public AppRequestOptions p(int placeholderResId) {
        return (AppRequestOptions) super.placeholder(placeholderResId);
    }

    public AppRequestOptions q(Drawable placeholderDrawable) {
        return (AppRequestOptions) super.placeholder(placeholderDrawable);
    }

    public AppRequestOptions r(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    public AppRequestOptions t(Option option, Object value) {
        return (AppRequestOptions) super.set(option, value);
    }

    public AppRequestOptions u(Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    /**
     * With true, a load that misses both the memory and disk caches fails instead of fetching from
     * the source.
     */
    public AppRequestOptions w(boolean onlyRetrieveFromCache) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

}
