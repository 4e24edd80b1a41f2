package org.elvanor.arch;

/**
 * Drawable ids, resolved against the current configuration when loaded. Ids are assigned at build
 * time and can change between builds, so keep the field reference and never store the number.
 */
public final class R$drawable {
    private R$drawable() {
    }

    public static int avd_hide_password = 0x7f08005b;
    public static int avd_show_password = 0x7f08005c;
    public static int bg_alert_dialog = 0x7f08005f;
    public static int bg_btn_main = 0x7f080066;
    public static int bg_continued_night = 0x7f080068;
    public static int bg_continued_white = 0x7f080069;
    public static int bg_dialog_round = 0x7f08006a;
    public static int bg_item_custom_playlist_left = 0x7f08006f;
    public static int bg_item_video_playlist = 0x7f080070;
    /**
     * R$attr.bg_magnifier (0x7f04006c) is the theme attribute, resolved through the theme. This
     * field is the drawable itself, with a different id.
     */
    public static int bg_magnifier = 0x7f080073;
    public static int bg_main_tips = 0x7f080075;
    public static int bg_main_tips_bt = 0x7f080076;
    /**
     * R$color.bg_number shares this name but has a different id and type. The two ids are not
     * interchangeable.
     */
    public static int bg_number = 0x7f080077;
    public static int bg_popup_b16 = 0x7f080079;
    public static int bg_popup_b6 = 0x7f08007a;
    public static int bg_round = 0x7f08007c;
    public static int bg_round_top_left_right = 0x7f08007d;
    public static int bg_small_dialog = 0x7f08007f;
    public static int bg_splash = 0x7f080080;
    public static int bg_splash_win = 0x7f080081;
    public static int bg_video_category = 0x7f080084;
    public static int default_art = 0x7f0800da;
    public static int design_ic_visibility = 0x7f0800dc;
    public static int design_ic_visibility_off = 0x7f0800dd;
    public static int design_password_eye = 0x7f0800de;
    public static int divider_gospel_line = 0x7f0800e0;
    public static int divider_list_full_width = 0x7f0800e1;
    public static int divider_list_left16 = 0x7f0800e3;
    public static int divider_list_left24 = 0x7f0800e4;
    public static int et_underline_selected = 0x7f0800e9;
    public static int et_underline_selector = 0x7f0800ea;
    public static int et_underline_unselected = 0x7f0800eb;
    /**
     * The _night and _white drawables have separate ids. The caller, not a resource qualifier,
     * picks the one for the current theme, so a replaced image must be replaced in both.
     */
    public static int ic_about_app_default_night = 0x7f080140;
    public static int ic_about_app_default_white = 0x7f080141;
    public static int ic_add = 0x7f080142;
    public static int ic_add_edit_note = 0x7f080143;
    public static int ic_add_to = 0x7f080144;
    public static int ic_add_to_playlist = 0x7f080145;
    public static int ic_album_offline = 0x7f080146;
    public static int ic_album_offline_checked = 0x7f080147;
    public static int ic_album_offline_unchecked = 0x7f080148;
    public static int ic_app_crash = 0x7f08014a;
    public static int ic_app_error = 0x7f08014b;
    public static int ic_app_no_wifi = 0x7f08014c;
    public static int ic_arrow_back = 0x7f08014d;
    public static int ic_arrow_drop_down = 0x7f08014e;
    public static int ic_arrow_right = 0x7f08014f;
    public static int ic_article = 0x7f080150;
    public static int ic_article_delete = 0x7f080151;
    public static int ic_avatar = 0x7f08016a;
    public static int ic_avatar_edit = 0x7f08016b;
    public static int ic_backspace = 0x7f08016d;
    public static int ic_backspace_fs = 0x7f08016e;
    public static int ic_backspace_white = 0x7f08016f;
    public static int ic_bm_flag = 0x7f080170;
    public static int ic_book_chapter = 0x7f080171;
    public static int ic_book_default = 0x7f080172;
    /**
     * This has its own id. Unlike a drawable with a layout-direction qualifier, it appears only
     * where code asks for it by this field.
     */
    public static int ic_book_default_rtl = 0x7f080173;
    public static int ic_book_grid = 0x7f080174;
    public static int ic_book_list_mode = 0x7f080175;
    public static int ic_book_update = 0x7f080176;
    public static int ic_bookmark = 0x7f080177;
    public static int ic_bookmark_checked = 0x7f080178;
    public static int ic_bookmark_unchecked = 0x7f080179;
    public static int ic_brightness = 0x7f08017a;
    public static int ic_brightness_auto = 0x7f08017b;
    public static int ic_cancel_popup = 0x7f08017c;
    public static int ic_chat_icon = 0x7f08017d;
    public static int ic_church_logo = 0x7f080181;
    public static int ic_clear = 0x7f080183;
    public static int ic_copy = 0x7f080185;
    public static int ic_custom_playlist = 0x7f080187;
    public static int ic_delete = 0x7f080188;
    /**
     * R$xml.ic_download shares this name but is a separate xml resource (0x7f160005). Loading it
     * as this drawable, or the reverse, uses the wrong resource.
     */
    public static int ic_download = 0x7f08018a;
    public static int ic_download_complete = 0x7f08018b;
    public static int ic_download_loss = 0x7f08018e;
    public static int ic_download_update = 0x7f080191;
    public static int ic_drawer_toggle = 0x7f080195;
    public static int ic_enter = 0x7f080197;
    public static int ic_expand = 0x7f080198;
    public static int ic_expand_more = 0x7f080199;
    public static int ic_facebook_logo = 0x7f08019a;
    public static int ic_fcm_notification = 0x7f0801a0;
    public static int ic_gallery = 0x7f0801a4;
    public static int ic_gallery_grid = 0x7f0801a5;
    public static int ic_google_logo = 0x7f0801a6;
    public static int ic_history = 0x7f0801a7;
    public static int ic_label = 0x7f0801a9;
    public static int ic_label_choosed = 0x7f0801aa;
    public static int ic_label_mini = 0x7f0801ab;
    public static int ic_label_outline = 0x7f0801ac;
    public static int ic_launcher = 0x7f0801ad;
    public static int ic_line_spacing_compat = 0x7f0801ae;
    public static int ic_line_spacing_loose = 0x7f0801af;
    public static int ic_line_spacing_normal = 0x7f0801b0;
    public static int ic_live_chat = 0x7f0801b1;
    public static int ic_mic = 0x7f0801b4;
    public static int ic_modify_avatar = 0x7f0801b8;
    public static int ic_moon = 0x7f0801b9;
    public static int ic_more_about_app = 0x7f0801ba;
    public static int ic_more_about_us = 0x7f0801bb;
    public static int ic_more_chat = 0x7f0801bc;
    public static int ic_more_contact_us = 0x7f0801bd;
    public static int ic_more_country_code = 0x7f0801be;
    public static int ic_more_data_usage = 0x7f0801bf;
    public static int ic_more_feedback = 0x7f0801c0;
    public static int ic_more_hori = 0x7f0801c1;
    public static int ic_more_language = 0x7f0801c2;
    public static int ic_more_message = 0x7f0801c3;
    public static int ic_more_night_mode = 0x7f0801c4;
    public static int ic_more_settings = 0x7f0801c5;
    public static int ic_more_vert = 0x7f0801c6;
    public static int ic_multi_select = 0x7f0801cb;
    public static int ic_nav = 0x7f0801cf;
    public static int ic_night = 0x7f0801d0;
    public static int ic_no_bookmark = 0x7f0801d2;
    public static int ic_no_message = 0x7f0801d4;
    public static int ic_no_note = 0x7f0801d5;
    public static int ic_no_recent_read = 0x7f0801d7;
    public static int ic_no_search = 0x7f0801d9;
    public static int ic_no_video = 0x7f0801da;
    public static int ic_note = 0x7f0801db;
    public static int ic_note_mark = 0x7f0801dc;
    public static int ic_notification_sermon = 0x7f0801de;
    public static int ic_phone = 0x7f0801e2;
    /**
     * Each placeholder shape has three ids: unsuffixed, _night and _white. Each is looked up on
     * its own, with no fallback from one to another.
     */
    public static int ic_placeholder_16_9 = 0x7f0801e3;
    public static int ic_placeholder_16_9_night = 0x7f0801e4;
    public static int ic_placeholder_16_9_white = 0x7f0801e5;
    public static int ic_placeholder_2_1 = 0x7f0801e6;
    public static int ic_placeholder_2_1_night = 0x7f0801e7;
    public static int ic_placeholder_2_1_white = 0x7f0801e8;
    public static int ic_placeholder_banner_night = 0x7f0801e9;
    public static int ic_placeholder_banner_white = 0x7f0801ea;
    public static int ic_placeholder_float_chat_btn_night = 0x7f0801eb;
    public static int ic_placeholder_float_chat_btn_white = 0x7f0801ec;
    public static int ic_plan_detail_mask = 0x7f0801f0;
    public static int ic_player_progress = 0x7f0801f8;
    public static int ic_playlist = 0x7f0801fa;
    public static int ic_playlist_custom = 0x7f0801fb;
    public static int ic_playlist_default = 0x7f0801fc;
    public static int ic_qa_home = 0x7f0801fe;
    public static int ic_qa_list = 0x7f0801ff;
    public static int ic_radio_check_checked = 0x7f080200;
    public static int ic_radio_check_normal = 0x7f080201;
    public static int ic_read_settings = 0x7f080202;
    public static int ic_red_line = 0x7f080203;
    public static int ic_remove = 0x7f080204;
    public static int ic_search = 0x7f080207;
    public static int ic_search_no_found = 0x7f080208;
    public static int ic_share = 0x7f080209;
    public static int ic_splash_logo = 0x7f08020d;
    public static int ic_sunny = 0x7f08020f;
    public static int ic_tab_book = 0x7f080210;
    public static int ic_tab_home = 0x7f080211;
    public static int ic_tab_music = 0x7f080212;
    public static int ic_tab_plan = 0x7f080213;
    public static int ic_tab_video = 0x7f080214;
    public static int ic_text_size = 0x7f080215;
    public static int ic_tips_book_read_hand = 0x7f080219;
    public static int ic_tips_book_read_left = 0x7f08021a;
    public static int ic_tips_book_read_right = 0x7f08021b;
    public static int ic_toolbar_shadow = 0x7f08021c;
    public static int ic_user_email = 0x7f08021e;
    public static int ic_user_email_login = 0x7f08021f;
    public static int ic_user_pwd = 0x7f080220;
    public static int ic_using_help = 0x7f080221;
    public static int ic_video_default = 0x7f080222;
    public static int ic_video_default_night = 0x7f080223;
    public static int ic_video_default_white = 0x7f080224;
    public static int ic_video_delete = 0x7f080225;
    public static int ic_video_navigation = 0x7f080226;
    public static int ic_video_view_count = 0x7f080227;
    public static int ic_yt_player_fullscreen = 0x7f08022a;
    public static int ic_yt_player_fullscreen_exit = 0x7f08022b;
    public static int ic_yt_player_pause = 0x7f08022c;
    public static int ic_yt_player_play = 0x7f08022d;
    public static int indicator_normal = 0x7f080230;
    public static int indicator_selected = 0x7f080231;
    public static int pb_app_update_download = 0x7f080266;
    public static int selector_album_offline = 0x7f080269;
    public static int selector_radio_check = 0x7f080273;
    /**
     * shadow_1 to shadow_5 run 0x7f080275 to 0x7f080279 only because of name order. A new
     * shadow_10 would sort between shadow_1 and shadow_2 and shift the later ids, so never compute
     * shadow_1 + n.
     */
    public static int shadow_1 = 0x7f080275;
    public static int shadow_2 = 0x7f080276;
    public static int shadow_3 = 0x7f080277;
    public static int shadow_4 = 0x7f080278;
    public static int shadow_5 = 0x7f080279;
    public static int shadow_bt = 0x7f08027a;
    public static int shadow_live_chat = 0x7f08027b;
    public static int shadow_top = 0x7f08027c;
}
