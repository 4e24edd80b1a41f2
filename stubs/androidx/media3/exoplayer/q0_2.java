package androidx.media3.exoplayer;

import androidx.media3.exoplayer.analytics.AnalyticsCollector;

/** Stand-in for media3's MediaPeriodQueue (machine-made names): c the analytics collector told of queue changes. */
public class q0_2 {
    public AnalyticsCollector c;
}
