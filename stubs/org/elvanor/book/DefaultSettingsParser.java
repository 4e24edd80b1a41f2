package org.elvanor.book;

import org.json.JSONObject;

/** Stand-in for Crashlytics' settings JSON parser (crash reporting is not rebuilt): d reads the settings' expiry (cache_duration seconds from now). */
public class DefaultSettingsParser {
    public final int kind;

    public DefaultSettingsParser(int kind) {
        this.kind = kind;
    }

    public u9.c_2 d(e2.k_2 clock, JSONObject json) {
        long now = clock != null ? clock.a() : System.currentTimeMillis();
        return new u9.c_2(json.has("expires_at") ? json.optLong("expires_at") : now + json.optInt("cache_duration", 3600) * 1000L);
    }
}
