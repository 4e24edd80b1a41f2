package org.elvanor.arch.app;

import android.graphics.drawable.Drawable;

import c5.m_2;

import com.bumptech.glide.Priority;

import l5.a_2;
import l5.g_2;

import v4.i_2;

/**
 * Each override casts the result of super back to AppRequestOptions so a chain of calls keeps this
 * type. The cast holds only while super returns this instance or a copy of this class.
 */
public final class AppRequestOptions extends g_2 {

    public AppRequestOptions withOptions(g_2 options) {
        // Merges the given options into this one through b, and returns this type for chaining.
        return (AppRequestOptions) super.b(options);
    }
    @Override
    public a_2 B() {
        return (AppRequestOptions) super.B();
    }

    @Override
    public a_2 A(c5.g_2 transformation) {
        return (AppRequestOptions) z(transformation, true);
    }

    @Override
    public a_2 b(a_2 other) {
        return (AppRequestOptions) super.b(other);
    }

    @Override
    public a_2 c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public a_2 d_3() {
        return (AppRequestOptions) super.d_3();
    }

    @Override
    public Object clone() {
        // Routes to d_3 rather than Object.clone, so clone and d_3 hand back the same kind of
        // copy.
        return (AppRequestOptions) super.d_3();
    }

    @Override
    public a_2 e(Class<?> clazz) {
        return (AppRequestOptions) super.e(clazz);
    }

    @Override
    public a_2 f(i_2 downsampleStrategy) {
        return (AppRequestOptions) super.f(downsampleStrategy);
    }

    @Override
    public a_2 g(m_2 decodeFormat) {
        // Stores the format as the option m_2.g through t instead of calling super.g.
        return (AppRequestOptions) t(m_2.g, decodeFormat);
    }

    @Override
    public a_2 j() {
        // Sets y on this instance and returns it, with no copy made.
        y = true;
        return this;
    }

    @Override
    public a_2 k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public a_2 l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    public a_2 m() {
        return (AppRequestOptions) super.m();
    }

    @Override
    public a_2 o(int width, int height) {
        return (AppRequestOptions) super.o(width, height);
    }

    @Override
    public a_2 p(int placeholderResId) {
        return (AppRequestOptions) super.p(placeholderResId);
    }

    @Override
    public a_2 q(Drawable placeholderDrawable) {
        return (AppRequestOptions) super.q(placeholderDrawable);
    }

    @Override
    public a_2 r(Priority priority) {
        return (AppRequestOptions) super.r(priority);
    }

    @Override
    public a_2 t(t4.e option, Object value) {
        return (AppRequestOptions) super.t(option, value);
    }

    @Override
    public a_2 u(t4.c_2 signature) {
        return (AppRequestOptions) super.u(signature);
    }

    @Override
    public a_2 w(boolean onlyRetrieveFromCache) {
        return (AppRequestOptions) super.w(true);
    }

}
