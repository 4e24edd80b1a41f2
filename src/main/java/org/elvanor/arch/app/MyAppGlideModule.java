package org.elvanor.arch.app;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.facebook.appevents.cloudbridge.d_2;

public class MyAppGlideModule extends d_2 {

    @Override
    public final void b(Context context, GlideBuilder builder) {
        // Worked sizes: 100 * 1024 * 1024 = 104,857,600 here, and 50 * 1024 * 1024 = 52,428,800
        // below.
        builder.i = new x4.e(new a5.b_2(context), 100L * 1024 * 1024);
        builder.f = new x4.f_2(50L * 1024 * 1024);
        builder.l = 6;
    }

    @Override
    public final void a0() {
        throw null;
    }
}
