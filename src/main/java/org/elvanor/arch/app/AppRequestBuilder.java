package org.elvanor.arch.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Typed builder. Every override casts the result of super back to AppRequestBuilder, so chained
 * calls keep the subclass methods. AppRequestManager.d is what makes these casts hold.
 */
public final class AppRequestBuilder extends RequestBuilder {
    public RequestBuilder L(Object modelLoader) {
        // Goes through M directly, as K does for strings.
        return (AppRequestBuilder) super.load(modelLoader);
    }


    public AppRequestBuilder centerInside() {
        return (AppRequestBuilder) super.centerInside();
    }


    /**
     * Passes the argument to u as a signature. Transformations go through A.
     */
    public AppRequestBuilder withTransformation(Key signature) {
        return (AppRequestBuilder) super.signature(signature);
    }


    public AppRequestBuilder withPriority(Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }


    public AppRequestBuilder withDecodeFormat(DecodeFormat decodeFormat) {
        return (AppRequestBuilder) super.format(decodeFormat);
    }


    public AppRequestBuilder withOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (AppRequestBuilder) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    public RequestBuilder asFile() {
        // Copies this request into a File request and applies the shared download-only options
        AppRequestBuilder requestBuilder = new AppRequestBuilder(File.class, this);
        // This builder's options are applied first and the download-only options last. Swapping the two
        // calls changes which one takes effect where both set the same option.
        requestBuilder.D_2(this);
        return (AppRequestBuilder) requestBuilder.D_2(DOWNLOAD_ONLY_OPTIONS);
    }

    public AppRequestBuilder withRequestListener(RequestListener requestListener) {
        return (AppRequestBuilder) super.listener(requestListener);
    }

    public AppRequestBuilder applyPreset() {
        return (AppRequestBuilder) super.centerCrop();
    }

    public AppRequestBuilder withSize(int width, int height) {
        return (AppRequestBuilder) super.override(width, height);
    }

    public AppRequestBuilder A(Transformation transformation) {
        return (AppRequestBuilder) super.transform(transformation);
    }

    public AppRequestBuilder B() {
        return (AppRequestBuilder) super.optionalCenterCrop();
    }

    public AppRequestBuilder C(RequestListener requestListener) {
        return (AppRequestBuilder) super.addListener(requestListener);
    }

    public AppRequestBuilder D_2(BaseRequestOptions requestOptions) {
        return (AppRequestBuilder) super.apply(requestOptions);
    }

    public AppRequestBuilder F_2() {
        return (AppRequestBuilder) super.clone();
    }

    public AppRequestBuilder I(RequestListener requestListener) {
        return (AppRequestBuilder) super.listener(requestListener);
    }

    public AppRequestBuilder J(Integer resourceId) {
        return (AppRequestBuilder) super.load(resourceId);
    }

    public AppRequestBuilder K(String string) {
        return (AppRequestBuilder) M(string);
    }

    /** The builder for an image at this address. */
    public AppRequestBuilder M(String string) {
        return (AppRequestBuilder) super.load(string);
    }

    /** The builder for an image at this address (keeps this builder's own calls in a chain). */
    @Override
    public AppRequestBuilder load(String string) {
        return (AppRequestBuilder) super.load(string);
    }

    /** The listener told of this load's result. */
    public AppRequestBuilder R(RequestListener<Object> requestListener) {
        return I(requestListener);
    }

    /** Keeps the image whole, untransformed (a fit-width view sizes itself to it). */
    public AppRequestBuilder S() {
        return (AppRequestBuilder) super.dontTransform();
    }

    /** Starts the load and gives its future result. */
    public com.bumptech.glide.request.FutureTarget N() {
        return super.submit();
    }

    /** Loads into the view. */
    public com.bumptech.glide.request.target.ViewTarget G(android.widget.ImageView view) {
        return super.into(view);
    }

    /** Loads into the target, told by the listener, with these options. */
    public Target H(Target target, RequestListener listener, BaseRequestOptions options, Executor executor) {
        AppRequestBuilder request = options != null && options != this ? D_2(options) : this;
        if (listener != null) request = request.C(listener);
        return request.into(target);
    }

    public AppRequestBuilder T(int width, int height) {
        return o(width, height);
    }

    public AppRequestBuilder b(BaseRequestOptions other) {
        // Sends the merge through D_2 rather than super.b, so merging follows the same path as
        // applying options.
        return D_2(other);
    }

    public AppRequestBuilder d_3() {
        // Both d_3 and clone return the copy produced by F_2.
        return F_2();
    }

    @Override
    public AppRequestBuilder clone() {
        return (AppRequestBuilder) super.clone();
    }

    public AppRequestBuilder e(Class<?> clazz) {
        return (AppRequestBuilder) super.decode(clazz);
    }

    public AppRequestBuilder f(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder) super.downsample(downsampleStrategy);
    }

    public AppRequestBuilder g(DecodeFormat decodeFormat) {
        // Stores the format as the decode-format option through t, the same way AppRequestOptions.g does.
        return t(com.bumptech.glide.load.resource.bitmap.Downsampler.DECODE_FORMAT, decodeFormat);
    }

    public AppRequestBuilder h(DecodeFormat decodeFormat) {
        return (AppRequestBuilder) super.format(decodeFormat);
    }

    public AppRequestBuilder j() {
        // Locks this builder's options and returns it, with no copy made.
        return (AppRequestBuilder) super.lock();
    }

    public AppRequestBuilder k() {
        return (AppRequestBuilder) super.centerCrop();
    }

    public AppRequestBuilder l() {
        return (AppRequestBuilder) super.centerInside();
    }

    public AppRequestBuilder m() {
        return (AppRequestBuilder) super.fitCenter();
    }

    public AppRequestBuilder o(int width, int height) {
        return (AppRequestBuilder) super.override(width, height);
    }

    public AppRequestBuilder p(int placeholderResId) {
        return (AppRequestBuilder) super.placeholder(placeholderResId);
    }

    public AppRequestBuilder q(Drawable placeholderDrawable) {
        return (AppRequestBuilder) super.placeholder(placeholderDrawable);
    }

    public AppRequestBuilder r(Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    public AppRequestBuilder t(Option option, Object value) {
        return (AppRequestBuilder) super.set(option, value);
    }

    public AppRequestBuilder u(Key signature) {
        return (AppRequestBuilder) super.signature(signature);
    }

    public AppRequestBuilder w(boolean onlyRetrieveFromCache) {
        return (AppRequestBuilder) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    public void setSquareSize(int size) {
        AppRequestBuilder appRequestBuilder = (AppRequestBuilder) super.override(size, size);
    }

    /**
     * Called from AppRequestManager.d and from asFile. The resource class decides what type the
     * request loads.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    /** A request for another resource class that keeps this one's manager, model and listeners. */
    public AppRequestBuilder(Class cls, RequestBuilder other) {
        super(cls, other);
    }

}
