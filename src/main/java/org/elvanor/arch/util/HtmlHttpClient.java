package org.elvanor.arch.util;


import com.blankj.utilcode.util.Utils;
import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.f0_2;
import okhttp3.g0_2;
import okhttp3.internal.Util;

/**
 * Shared client for HTML fetches, built once at class load.
 */
public abstract class HtmlHttpClient {

    public static final g0_2 htmlHttpClient;

    static {
        final f0_2 builder1 =
                new f0_2();
        builder1.b(TimeUnit.SECONDS);
        builder1.u = Util.checkDuration("timeout", 15L, TimeUnit.SECONDS);
        // Responses are cached on disk in "Htmls" under the external cache dir. Utils.getApp() must be
        // ready before first use.
        builder1.i = new okhttp3.g_2(new File(Utils.getApp().getExternalCacheDir(),
                "Htmls"));
        htmlHttpClient = new g0_2(builder1);
    }

}
