package org.elvanor.audio;

public final class R$color {
    /**
     * This is a handle only. Resolve it through the context's resources to get the colour.
     */
    public static int selector_audio_lrc_font_change = 2131100321;

    private R$color() {
    }
}
