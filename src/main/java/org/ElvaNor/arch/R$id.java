package org.elvanor.arch;

/**
 * View ids. There is one value per name for the whole app, so every layout using tv_title shares
 * 0x7f0b0574, and findViewById returns the first match in the tree it searches. These fields are
 * not final, so they cannot be switch case labels; compare them with if/else instead.
 */
public final class R$id {
    private R$id() {
    }

    public static int app_bar = 0x7f0b0068;
    public static int audio_music_controller = 0x7f0b006e;
    public static int banner_indicator_container = 0x7f0b007a;
    public static int bold = 0x7f0b0089;
    public static int bold_italic = 0x7f0b008a;
    public static int btn_login = 0x7f0b00a8;
    public static int btn_restart = 0x7f0b00ab;
    public static int btn_retry = 0x7f0b00ac;
    public static int center = 0x7f0b00fc;
    public static int container = 0x7f0b0138;
    public static int divider = 0x7f0b0165;
    public static int dot = 0x7f0b016d;
    public static int edit_text = 0x7f0b017d;
    public static int home_chat_container = 0x7f0b020e;
    public static int italic = 0x7f0b0223;
    public static int item_cancel = 0x7f0b0224;
    public static int iv_app_icon = 0x7f0b022a;
    public static int iv_audio_search = 0x7f0b0231;
    public static int iv_audio_setting = 0x7f0b0232;
    public static int iv_avatar = 0x7f0b0233;
    public static int iv_avatar_edit = 0x7f0b0234;
    public static int iv_back = 0x7f0b0235;
    public static int iv_book_menu = 0x7f0b023d;
    public static int iv_book_search = 0x7f0b023e;
    public static int iv_clear = 0x7f0b0242;
    public static int iv_enter = 0x7f0b0255;
    public static int iv_mic = 0x7f0b027a;
    public static int iv_more_chat = 0x7f0b027c;
    public static int iv_more_contact_us = 0x7f0b027e;
    public static int iv_more_message = 0x7f0b027f;
    public static int iv_plan_search = 0x7f0b0286;
    public static int iv_video_custom_playlist = 0x7f0b02ac;
    public static int iv_video_search = 0x7f0b02ae;
    public static int left = 0x7f0b02bd;
    public static int left_drawer = 0x7f0b02c0;
    public static int ll_container = 0x7f0b02d7;
    public static int ll_edit_text = 0x7f0b02da;
    public static int ll_more_chat = 0x7f0b02e2;
    public static int ll_more_contact_us = 0x7f0b02e3;
    public static int ll_more_message = 0x7f0b02e4;
    public static int ll_toolbar = 0x7f0b02ee;
    public static int masked = 0x7f0b02f8;
    public static int mzbanner_vp = 0x7f0b0357;
    public static int nav = 0x7f0b0358;
    public static int normal = 0x7f0b0367;
    public static int nothing_icon = 0x7f0b036a;
    public static int nothing_text = 0x7f0b036b;
    public static int nothing_view = 0x7f0b036c;
    /**
     * progress (0x7f0b0399) and progress_bar (0x7f0b039b) are different ids. A lookup with one
     * never finds a view tagged with the other.
     */
    public static int progress = 0x7f0b0399;
    public static int progress_bar = 0x7f0b039b;
    public static int rb_locale = 0x7f0b03a4;
    public static int recyclerView = 0x7f0b03ab;
    public static int right = 0x7f0b03b5;
    public static int rv_list = 0x7f0b03da;
    public static int rv_more_recommend = 0x7f0b03dc;
    public static int rv_share_list = 0x7f0b03e1;
    public static int sc_more_night_mode = 0x7f0b03ec;
    public static int sml_item_root = 0x7f0b0424;
    public static int statusbarutil_fake_status_bar_view = 0x7f0b044d;
    public static int statusbarutil_translucent_view = 0x7f0b044e;
    public static int tab_layout = 0x7f0b0460;
    public static int text_view = 0x7f0b0483;
    public static int toolbar = 0x7f0b04a0;
    public static int tv_app_name = 0x7f0b04be;
    public static int tv_delete = 0x7f0b04ea;
    public static int tv_download_bytes = 0x7f0b04ed;
    public static int tv_download_percent = 0x7f0b04ef;
    public static int tv_log = 0x7f0b0509;
    public static int tv_more_about_app = 0x7f0b0512;
    public static int tv_more_about_us = 0x7f0b0513;
    public static int tv_more_chat = 0x7f0b0514;
    public static int tv_more_contact_us = 0x7f0b0515;
    public static int tv_more_feedback = 0x7f0b0516;
    public static int tv_more_language = 0x7f0b0517;
    public static int tv_more_message = 0x7f0b0518;
    public static int tv_more_recommend_app = 0x7f0b0519;
    public static int tv_more_settings = 0x7f0b051a;
    public static int tv_more_share_app = 0x7f0b051b;
    public static int tv_name = 0x7f0b0520;
    public static int tv_number = 0x7f0b0525;
    public static int tv_server = 0x7f0b055c;
    public static int tv_share_title = 0x7f0b0562;
    public static int tv_text = 0x7f0b0572;
    public static int tv_title = 0x7f0b0574;
    public static int tv_using_help = 0x7f0b0580;
    public static int view_divider = 0x7f0b05a2;
    public static int view_shadow = 0x7f0b05ab;
    public static int visible = 0x7f0b05b4;
    public static int vs_login = 0x7f0b05b8;
}
