package org.elvanor.arch.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import c5.m_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;

import java.io.File;

import l5.a_2;

import v4.i_2;

/**
 * Typed builder. Every override casts the result of super back to AppRequestBuilder, so chained
 * calls keep the subclass methods. AppRequestManager.d is what makes these casts hold.
 */
public final class AppRequestBuilder extends RequestBuilder {
    @Override
    public RequestBuilder L(s4.d_2 modelLoader) {
        // Goes through M directly, as K does for strings.
        return (AppRequestBuilder) M(modelLoader);
    }


    public AppRequestBuilder centerInside() {
        return (AppRequestBuilder) super.f(i_2.b);
    }


    /**
     * Passes the argument to u as a signature. Transformations go through A.
     */
    public AppRequestBuilder withTransformation(t4.c_2 signature) {
        return (AppRequestBuilder) super.u(signature);
    }


    public AppRequestBuilder withPriority(Priority priority) {
        return (AppRequestBuilder) super.r(priority);
    }


    public AppRequestBuilder withDecodeFormat(DecodeFormat decodeFormat) {
        return (AppRequestBuilder) super.h(decodeFormat);
    }


    public AppRequestBuilder withOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (AppRequestBuilder) super.w(onlyRetrieveFromCache);
    }

    public RequestBuilder asFile() {
        // Copies this request into a File request and applies the shared download-only options
        RequestBuilder requestBuilder = new AppRequestBuilder(F, D, File.class, C);
        requestBuilder.I = I;
        requestBuilder.N = N;
        // This builder's options are applied first and RequestBuilder.P last. Swapping the two
        // calls changes which one takes effect where both set the same option.
        requestBuilder.D_2(this);
        return (AppRequestBuilder) ((AppRequestBuilder) requestBuilder).D_2(RequestBuilder.P);
    }

    public AppRequestBuilder withRequestListener(l5.f_2 requestListener) {
        return (AppRequestBuilder) super.I(requestListener);
    }

    public AppRequestBuilder applyPreset() {
        return (AppRequestBuilder) super.k();
    }

    public AppRequestBuilder withSize(int width, int height) {
        return (AppRequestBuilder) super.o(width, height);
    }

    @Override
    public a_2 A(c5.g_2 transformation) {
        return (AppRequestBuilder) z(transformation, true);
    }

    @Override
    public a_2 B() {
        return (AppRequestBuilder) super.B();
    }

    @Override
    public RequestBuilder C(l5.f_2 requestListener) {
        return (AppRequestBuilder) super.C(requestListener);
    }

    @Override
    public RequestBuilder D_2(a_2 requestOptions) {
        return (AppRequestBuilder) super.D_2(requestOptions);
    }

    @Override
    public RequestBuilder F_2() {
        return (AppRequestBuilder) super.F_2();
    }

    @Override
    public RequestBuilder I(l5.f_2 requestListener) {
        return (AppRequestBuilder) super.I(requestListener);
    }

    @Override
    public RequestBuilder J(Integer resourceId) {
        return (AppRequestBuilder) super.J(resourceId);
    }

    @Override
    public RequestBuilder K(String string) {
        return (AppRequestBuilder) M(string);
    }

    @Override
    public a_2 b(a_2 other) {
        // Sends the merge through D_2 rather than super.b, so merging follows the same path as
        // applying options.
        return (AppRequestBuilder) super.D_2(other);
    }

    @Override
    public a_2 d_3() {
        // Both d_3 and clone return the copy produced by F_2.
        return (AppRequestBuilder) super.F_2();
    }

    @Override
    public AppRequestBuilder clone() {
        return (AppRequestBuilder) super.F_2();
    }

    @Override
    public a_2 e(Class<?> clazz) {
        return (AppRequestBuilder) super.e(clazz);
    }

    @Override
    public a_2 f(i_2 downsampleStrategy) {
        return (AppRequestBuilder) super.f(downsampleStrategy);
    }

    @Override
    public a_2 g(m_2 decodeFormat) {
        // Stores the format as the option m_2.g through t, the same way AppRequestOptions.g does.
        return (AppRequestBuilder) t(m_2.g, decodeFormat);
    }

    @Override
    public a_2 h(DecodeFormat decodeFormat) {
        return (AppRequestBuilder) super.h(decodeFormat);
    }

    @Override
    public a_2 j() {
        // Sets y on this builder and returns it, with no copy made.
        y = true;
        return this;
    }

    @Override
    public a_2 k() {
        return (AppRequestBuilder) super.k();
    }

    @Override
    public a_2 l() {
        return (AppRequestBuilder) super.l();
    }

    @Override
    public a_2 m() {
        return (AppRequestBuilder) super.m();
    }

    @Override
    public a_2 o(int width, int height) {
        return (AppRequestBuilder) super.o(width, height);
    }

    @Override
    public AppRequestBuilder p(int placeholderResId) {
        return (AppRequestBuilder) super.p(placeholderResId);
    }

    @Override
    public AppRequestBuilder q(Drawable placeholderDrawable) {
        return (AppRequestBuilder) super.q(placeholderDrawable);
    }

    @Override
    public a_2 r(Priority priority) {
        return (AppRequestBuilder) super.r(priority);
    }

    @Override
    public a_2 t(t4.e option, Object value) {
        return (AppRequestBuilder) super.t(option, value);
    }

    @Override
    public a_2 u(t4.c_2 signature) {
        return (AppRequestBuilder) super.u(signature);
    }

    @Override
    public a_2 w(boolean onlyRetrieveFromCache) {
        return (AppRequestBuilder) super.w(onlyRetrieveFromCache);
    }

    public void setSquareSize(int size) {
        AppRequestBuilder appRequestBuilder = (AppRequestBuilder) super.o(size, size);
    }

    /**
     * Called from AppRequestManager.d and from asFile. The resource class decides what type the
     * request loads.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

}
