package org.elvanor.audio;

public final class R$integer {
    public static int audio_sermon_span_count = 2131492869;
    public static int locale_mirror_flip = 2131492887;
    /**
     * These are handles only. The actual sizes, and whether the default lies between min and max,
     * come from resource values.
     */
    public static int lrc_size_default = 2131492889;
    public static int lrc_size_max = 2131492890;
    public static int lrc_size_min = 2131492891;
    public static int storage_dialog_button_size = 2131492912;

    private R$integer() {
    }
}
