// OkHttp's client builder as the app's decompiled code fills it, field by field: s retries on
// connection failure, r follows redirects, u is the connect timeout in milliseconds, i the disk
// cache. g0_2 turns it into a served okhttp3.OkHttpClient.
package okhttp3;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class f0_2 {
    public boolean s = true;
    public boolean r = true;
    public int u = 10_000;
    public g_2 i;

    /** The null check of the time unit that a timeout setting begins with. */
    public TimeUnit b(TimeUnit unit) {
        return Objects.requireNonNull(unit, "unit");
    }

    OkHttpClient.Builder toBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(s)
                .followRedirects(r)
                .connectTimeout(u, TimeUnit.MILLISECONDS);
        if (i != null) {
            builder.cache(new Cache(i.directory, i.maxSize));
        }
        return builder;
    }
}
