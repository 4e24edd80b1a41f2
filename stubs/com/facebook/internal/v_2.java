package com.facebook.internal;

/** facebook-core internal (a pending feature check, machine-made name): the feature {@link #b} and who is told the answer. */
public final class v_2 {
    /** Told whether the feature is on. */
    public interface Callback {
        void c(boolean enabled);
    }

    public final FeatureManager.Feature b;
    public final Callback a;

    public v_2(FeatureManager.Feature feature, Callback callback) {
        this.b = feature;
        this.a = callback;
    }
}
