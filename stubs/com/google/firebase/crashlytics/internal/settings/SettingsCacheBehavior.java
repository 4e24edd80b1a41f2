package com.google.firebase.crashlytics.internal.settings;

/** Stand-in for Crashlytics' settings cache behaviour (crash reporting is not rebuilt): use the cache, skip its lookup, or ignore its expiry. */
public enum SettingsCacheBehavior {
    USE_CACHE,
    SKIP_CACHE_LOOKUP,
    IGNORE_CACHE_EXPIRATION
}
