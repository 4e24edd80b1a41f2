package androidx.media3.exoplayer;

import androidx.media3.exoplayer.analytics.AnalyticsCollector;

/** Stand-in for ExoPlayerImpl's component listener (machine-made names): a the player, whose analytics collector is r. */
public class y_2 {
    public Player a;

    /** The player as the listener reaches it. */
    public static class Player {
        public AnalyticsCollector r;
    }
}
