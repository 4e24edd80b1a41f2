package org.elvanor.audio;

public final class R$fraction {
    /**
     * These are fraction resource handles. Read them as fractions, not as integers or dimensions.
     */
    public static int audio_player_time_margin_percent = 2131361792;
    public static int lrc_divider_height = 2131361797;

    private R$fraction() {
    }
}
