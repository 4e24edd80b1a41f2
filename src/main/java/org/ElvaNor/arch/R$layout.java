package org.elvanor.arch;

public final class R$layout {
    private R$layout() {
    }

    public static int layout_dialog_toolbar = 0x7f0e0139;
    public static int layout_dialog_toolbar_have_divider = 0x7f0e013a;

    public static int layout_loading = 0x7f0e0146;

    public static int item_clear_history = 0x7f0e00ee;
    public static int layout_search_view = 0x7f0e015d;
    public static int activity_error = 0x7f0e0034;
    public static int nothing_search = 0x7f0e01b4;
    public static int layout_no_message = 0x7f0e014f;

    public static int mz_banner_effect_layout = 0x7f0e01ac;
    public static int mz_banner_normal_layout = 0x7f0e01ad;
    public static int item_search_view = 0x7f0e011c;

    public static int layout_custom_dialog_title_view = 0x7f0e0138;

    public static int layout_load_button = 0x7f0e0145;

    public static int dialog_share = 0x7f0e009d;

    public static int layout_error = 0x7f0e013b;
    public static int item_dialog_share = 0x7f0e00f1;
    /**
     * This is a separate layout id, not a landscape variant that the system swaps in on rotation.
     * The caller must choose it.
     */
    public static int layout_error_video = 0x7f0e013c;
    public static int layout_error_video_land = 0x7f0e013d;

    public static int activity_language = 0x7f0e003e;
    public static int item_language = 0x7f0e00fc;

    public static int layout_settings = 0x7f0e015f;

    public static int dialog_app_update_download = 0x7f0e0093;

    /**
     * layout_no_wifi_video_land likewise has its own id (0x7f0e0158) and is picked only by code.
     */
    public static int layout_no_wifi = 0x7f0e0155;
    public static int layout_no_wifi_video_land = 0x7f0e0158;
    public static int layout_video_no_wifi = 0x7f0e0167;

    public static int item_number_title_more = 0x7f0e0102;
}
