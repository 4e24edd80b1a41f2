/*
 * Builds one shared client at class load from an okhttp3 builder, given a 15-second value that
 * Util.checkDuration checks and turns into milliseconds.
 */
package org.elvanor.arch.util;

import java.util.concurrent.TimeUnit;

import okhttp3.f0_2;
import okhttp3.g0_2;
import okhttp3.internal.Util;

public abstract class ApiHttpClient {

    public static final g0_2 httpClient;

    static {
        f0_2 builder =
                new f0_2();
        builder.b(TimeUnit.SECONDS);
        builder.u = Util.checkDuration("timeout", 15L, TimeUnit.SECONDS);
        httpClient = new g0_2(builder);
    }

}
