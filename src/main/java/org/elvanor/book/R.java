package org.elvanor.book;

/**
 * Resource ids of this package, one nested class per resource type.
 */
public final class R {
    private R() {
    }

    /**
     * Attribute resource ids, referenced by name; the values must match the packaged resource table.
     */
    public static final class attr {
        public static int anchor_height = 2130968627;
        public static int anchor_width = 2130968628;
        public static int bg_color = 2130968683;
        public static int corner_radius = 2130969103;
        private attr() {}
    }

    /**
     * Dimension resource ids; look them up by name rather than copying the numbers.
     */
    public static final class dimen {
        public static int book_desc_paddingB = 2131165272;
        public static int item_bookcase_height = 2131165632;
        public static int layout_book_desc_margin1 = 2131165636;
        public static int layout_book_desc_margin2 = 2131165637;
        public static int no_bookmark_with_anim_marginT = 2131165924;
        public static int shadow_elevation = 2131165952;
        private dimen() {}
    }

    /**
     * Drawable resource ids. The numbered circle variants are separate drawables, each with its own
     * id, not states of one drawable.
     */
    public static final class drawable {
        public static int bg_progress_bar = 2131230843;
        public static int divider_vertical12 = 2131230949;
        public static int dot = 2131230950;
        public static int ic_spotlight_arrow = 2131231246;
        public static int ic_tips_book_read_circle = 2131231254;
        public static int ic_tips_book_read_circle1 = 2131231255;
        public static int ic_tips_book_read_circle2 = 2131231256;
        public static int selector_bookmark = 2131231338;
        public static int selector_brightness_mode = 2131231339;
        public static int selector_label = 2131231344;
        public static int text_select_handle_end = 2131231365;
        public static int text_select_handle_start = 2131231366;
        private drawable() {}
    }

    /**
     * Fraction resource ids, read through the resource system rather than used as numbers.
     */
    public static final class fraction {
        public static int book_desc_cover_width_percent = 2131361793;
        public static int book_read_tips_guide_percent = 2131361794;
        public static int nothing_width_percent = 2131361800;
        private fraction() {}
    }

    /**
     * View ids used with findViewById and in layouts; the numbers must match the packaged resources.
     */
    public static final class id {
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
        public static int rc = 2131429377;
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
        private id() {}
        public static int action_ai = 0x7f0b05dd;
        public static int action_lang = 0x7f0b05de;
        public static int tv_number = 0x7f0b0525;
    }

    /**
     * Integer resource id, resolved through the resource system.
     */
    public static final class integer {
        public static int locale_scaleX = 2131492888;
        private integer() {}
    }

    /**
     * Layout resource ids passed to inflation and setContentView; the values must match the packaged
     * layouts.
     */
    public static final class layout {
        public static int activity_book_case_search = 2131623977;
        public static int activity_book_detail = 2131623978;
        public static int activity_book_list = 2131623979;
        public static int activity_book_read = 2131623980;
        public static int activity_edit_note = 2131623986;
        public static int activity_html_article = 2131623997;
        public static int dialog_book_download = 2131624086;
        public static int dialog_book_menu = 2131624087;
        public static int fragment_book_case = 2131624117;
        public static int fragment_bookmark = 2131624118;
        public static int fragment_case_search = 2131624120;
        public static int fragment_detail_search = 2131624121;
        public static int fragment_edit_label = 2131624122;
        public static int fragment_edit_note = 2131624123;
        public static int fragment_label_list = 2131624128;
        public static int fragment_network_search = 2131624132;
        public static int fragment_note = 2131624133;
        public static int fragment_read_search = 2131624137;
        public static int fragment_read_toc = 2131624138;
        public static int fragment_recent_read = 2131624139;
        public static int fragment_toc = 2131624145;
        public static int item_book_search = 2131624168;
        public static int item_bookcase = 2131624169;
        public static int item_booklist = 2131624170;
        public static int item_bookmark = 2131624171;
        public static int item_label = 2131624187;
        public static int item_note = 2131624191;
        public static int item_read_search = 2131624216;
        public static int item_recent_read = 2131624217;
        public static int item_simple_label = 2131624222;
        public static int item_toc_first = 2131624231;
        public static int layout_article_delete = 2131624240;
        public static int layout_book_desc = 2131624243;
        public static int layout_book_loading = 2131624244;
        public static int layout_bottom_menu = 2131624245;
        public static int layout_error_with_anim = 2131624254;
        /**
         * The plain and _with_anim empty-state layouts are separate resources, so switching names
         * changes which layout is inflated.
         */
        public static int layout_no_bookmark = 2131624269;
        public static int layout_no_bookmark_with_anim = 2131624270;
        public static int layout_no_note = 2131624272;
        public static int layout_no_note_with_anim = 2131624273;
        public static int layout_no_recent_read = 2131624274;
        public static int layout_no_search = 2131624275;
        public static int layout_no_wifi_with_anim = 2131624281;
        public static int layout_spotlight = 2131624288;
        public static int layout_tips_book_read = 2131624290;
        public static int layout_top_menu = 2131624291;
        public static int popup_book_update = 2131624392;
        public static int popup_note = 2131624395;
        public static int popup_page_anim = 2131624396;
        public static int popup_read_settings = 2131624398;
        public static int popup_screen_save = 2131624399;
        /**
         * tips_book_read and layout_tips_book_read are different layouts with different ids.
         */
        public static int tips_book_read = 2131624427;
        public static int tips_book_read_page2 = 2131624428;
        private layout() {}
    }

    /**
     * Style resource id, applied by reference.
     */
    public static final class style {
        public static int BookMenuTextStyle = 2132017388;
        private style() {}
    }

    public static final class styleable {
        /**
         * The order must follow the index constants: entry 0 equals R.attr.anchor_height and entry 3
         * equals R.attr.corner_radius.
         */
        public static int[] NotePopupBgView = {2130968627, 2130968628, 2130968683, 2130969103};
        public static int NotePopupBgView_anchor_height = 0;
        public static int NotePopupBgView_anchor_width = 1;
        public static int NotePopupBgView_bg_color = 2;
        public static int NotePopupBgView_corner_radius = 3;
        private styleable() {}
    }

    /**
     * XML resource ids, loaded by id through the resource system.
     */
    public static final class xml {
        public static int battery = 2132148225;
        public static int detail_nothing_view_scene = 2132148226;
        public static int detail_toc_nothing_view_scene = 2132148227;
        private xml() {}
    }
}
