package org.elvanor.book;

/**
 * View ids used with findViewById and in layouts; the numbers must match the packaged resources.
 */
public final class R$id {
    public static int app_bar = 2131427432;
    public static int barrier = 2131427457;
    public static int bg_view = 2131427463;
    public static int book_state = 2131427467;
    public static int bottom_menu = 2131427472;
    public static int btn_ensure = 2131427493;
    public static int btn_enter_desc = 2131427494;
    public static int btn_retry = 2131427500;
    public static int btn_rotate = 2131427501;
    public static int btn_save = 2131427502;
    public static int cb_brightness = 2131427572;
    public static int cb_check = 2131427573;
    public static int child_page_anim = 2131427590;
    public static int child_screen_save = 2131427591;
    /**
     * circle, circle1 and circle2 are three distinct ids, so each view must use the one its code
     * looks up.
     */
    public static int circle = 2131427598;
    public static int circle1 = 2131427599;
    public static int circle2 = 2131427600;
    public static int cl_book_cover = 2131427605;
    public static int cl_labels = 2131427610;
    public static int cl_toolbar = 2131427614;
    public static int cl_top = 2131427615;
    public static int collapsing_toolbar = 2131427624;
    public static int container = 2131427640;
    public static int description = 2131427669;
    public static int divider = 2131427685;
    public static int divider2 = 2131427686;
    public static int end = 2131427712;
    public static int et_label = 2131427724;
    public static int et_user_note = 2131427735;
    public static int fl_bookmark = 2131427804;
    public static int fl_last_read = 2131427810;
    public static int fl_next = 2131427811;
    /**
     * guideline and guideline1 are separate ids and can sit in the same layout without clashing.
     */
    public static int guideline = 2131427844;
    public static int guideline1 = 2131427845;
    public static int iv_add = 2131427880;
    public static int iv_back = 2131427893;
    public static int iv_book_cover = 2131427900;
    public static int iv_book_menu = 2131427901;
    public static int iv_bookmark = 2131427903;
    public static int iv_clear = 2131427906;
    public static int iv_close = 2131427907;
    public static int iv_copy = 2131427910;
    public static int iv_cover = 2131427912;
    public static int iv_cover_desc = 2131427913;
    public static int iv_delete = 2131427916;
    public static int iv_edit_note = 2131427923;
    public static int iv_font = 2131427926;
    public static int iv_font_size_add = 2131427927;
    public static int iv_font_size_minus = 2131427928;
    public static int iv_hand2 = 2131427934;
    public static int iv_label = 2131427939;
    public static int iv_menu = 2131427961;
    public static int iv_read_settings = 2131427995;
    public static int iv_read_toc = 2131427996;
    public static int iv_red_line = 2131428000;
    public static int iv_search = 2131428003;
    public static int iv_share = 2131428004;
    public static int iv_update = 2131428011;
    public static int left_align = 2131428031;
    public static int line_chat = 2131428040;
    public static int ll_add_label = 2131428045;
    public static int ll_book_styles = 2131428052;
    public static int ll_chat = 2131428053;
    public static int ll_page_anim = 2131428069;
    public static int ll_read_settings = 2131428074;
    public static int ll_root = 2131428075;
    public static int ll_screen_save = 2131428076;
    public static int loading_layout = 2131428081;
    public static int nav_patch = 2131428185;
    public static int nothing_icon = 2131428202;
    public static int nothing_text = 2131428203;
    public static int nothing_view = 2131428204;
    public static int page_view = 2131428221;
    public static int progress = 2131428249;
    public static int progress_bar = 2131428251;
    public static int rfbl_line_spacing = 2131428273;
    public static int rfbl_theme = 2131428274;
    public static int root_view = 2131428294;
    public static int rv_labels = 2131428313;
    public static int rv_list = 2131428314;
    public static int rv_recommend = 2131428320;
    public static int sb_brightness = 2131428327;
    public static int sb_progress = 2131428328;
    public static int scroll_view = 2131428345;
    public static int scroll_view_desc = 2131428346;
    public static int search_core_fragment = 2131428352;
    public static int search_view = 2131428358;
    public static int shadow = 2131428367;
    public static int sml_item_root = 2131428388;
    public static int split_line = 2131428404;
    public static int start = 2131428418;
    public static int status_bar_patch = 2131428427;
    public static int tab_layout = 2131428448;
    public static int tabs = 2131428452;
    public static int title = 2131428507;
    public static int toolbar = 2131428512;
    public static int toolbar_desc = 2131428513;
    public static int toolbar_shadow = 2131428515;
    public static int top_content = 2131428519;
    public static int top_menu = 2131428521;
    public static int tv_add_label = 2131428536;
    public static int tv_all_bookmark = 2131428539;
    public static int tv_all_notes = 2131428540;
    public static int tv_book_name = 2131428564;
    public static int tv_category = 2131428567;
    public static int tv_content = 2131428575;
    public static int tv_date = 2131428584;
    public static int tv_desc = 2131428588;
    public static int tv_label_title = 2131428614;
    public static int tv_labels = 2131428615;
    public static int tv_last_read = 2131428616;
    public static int tv_next = 2131428641;
    public static int tv_page_anim = 2131428650;
    public static int tv_progress = 2131428676;
    public static int tv_quota = 2131428680;
    public static int tv_read_history = 2131428681;
    public static int tv_recommend = 2131428684;
    public static int tv_screen_save = 2131428691;
    public static int tv_title = 2131428724;
    public static int tv_title2 = 2131428725;
    public static int tv_title2_desc = 2131428726;
    public static int tv_title_desc = 2131428727;
    public static int tv_title_toolbar = 2131428729;
    public static int tv_user_note = 2131428734;
    public static int tv_view_mode = 2131428745;
    /**
     * vf_done, vf_done1 and vf_done2 are distinct ids; renaming one breaks every lookup that uses
     * it.
     */
    public static int vf_done = 2131428762;
    public static int vf_done1 = 2131428763;
    public static int vf_done2 = 2131428764;
    public static int view_flipper = 2131428772;
    /**
     * view_pager and viewpager are two different ids, so a layout must declare the one its code
     * finds.
     */
    public static int view_pager = 2131428776;
    public static int viewpager = 2131428787;
    public static int vs_phone_desc = 2131428793;
    public static int vs_tips = 2131428794;
    private R$id() {}
}
