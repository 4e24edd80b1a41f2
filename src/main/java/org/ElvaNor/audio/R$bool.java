package org.elvanor.audio;

public final class R$bool {
    /**
     * This is a handle only. The boolean itself is read from resources through this id.
     */
    public static int num_title_is_include_font_padding = 2131034117;

    private R$bool() {
    }
}
