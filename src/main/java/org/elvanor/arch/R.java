package org.elvanor.arch;

/**
 * Resource ids of this package, one nested class per resource type.
 */
public final class R {
    private R() {
    }

    /**
     * Holds animation resource ids. The private constructor blocks instances, so only the static
     * fields are used.
     */
    public static final class anim {
        private anim() {
        }

        public static int anim_alpha = 0x7f010010;
        public static int anim_slide_in_down = 0x7f010011;
        public static int anim_slide_out_down = 0x7f010012;

        public static int dialog_fragment_enter = 0x7f010033;
        public static int dialog_fragment_out = 0x7f010034;
    }

    /**
     * Holds one array resource id. The value is an id, not the array; read the array through
     * Resources.
     */
    public static final class array {
        private array() {
        }

        public static int plan_week_array = 0x7f030001;
    }

    /**
     * Attribute ids. Each value reappears in decimal inside an R.styleable array, so both must change
     * together. For example, back 0x7f04004a is 2130968650, entry 0 of R.styleable.DialogToolbar.
     */
    public static final class attr {
        private attr() {
        }

        /**
         * Toolbar
         */
        public static int back = 0x7f04004a;

        public static int cancel = 0x7f04009b;

        /**
         * cornerRadius and shadowColor sit outside the ShadowLayout block, yet they are entries 1 and
         * 3 of R.styleable.ShadowLayout.
         */
        public static int cornerRadius = 0x7f040209;

        public static int shadowColor = 0x7f040482;

        public static int bg_read = 0x7f04006d;
        public static int bg_toolbar = 0x7f04006e;
        public static int bg_magnifier = 0x7f04006c;

        /**
         * MZBannerView
         */
        public static int canLoop = 0x7f04009a;
        /**
         * Listed second, but its id is the highest in this block, so it is entry 7 of
         * R.styleable.MZBannerView.
         */
        public static int open_mz_mode = 0x7f0403fd;
        public static int indicatorAlign = 0x7f0402e4;
        public static int indicatorPaddingBottom = 0x7f0402e9;
        public static int indicatorPaddingLeft = 0x7f0402ea;
        public static int indicatorPaddingRight = 0x7f0402eb;
        public static int indicatorPaddingTop = 0x7f0402ec;
        public static int middle_page_cover = 0x7f0403c0;

        /**
         * SearchView
         */
        public static int search_background_color = 0x7f04045f;
        public static int search_hint = 0x7f04046c;
        public static int search_hint_color = 0x7f04046d;
        public static int search_history = 0x7f04046e;
        public static int search_animation_duration = 0x7f04045d;
        public static int search_auto_focus = 0x7f04045e;
        public static int search_clear_history_text_color = 0x7f040460;
        public static int search_clear_history_text_size = 0x7f040461;
        public static int search_clear_on_close = 0x7f040462;
        public static int search_clear_on_open = 0x7f040463;
        public static int search_cursor_drawable = 0x7f040464;
        public static int search_divider1 = 0x7f040466;
        public static int search_divider = 0x7f040465;
        public static int search_divider_item = 0x7f040467;
        public static int search_elevation = 0x7f040468;
        /**
         * This is a different id from R.dimen.search_height (0x7f0702ff). The attribute is read from a
         * TypedArray; the dimension is read from Resources.
         */
        public static int search_height = 0x7f04046a;
        public static int search_hide_on_keyboard_close = 0x7f04046b;
        public static int search_item_icon_color = 0x7f04046f;
        public static int search_navigation_icon = 0x7f040470;
        public static int search_shadow = 0x7f040471;
        public static int search_shadow_color = 0x7f040472;
        public static int search_text_color = 0x7f040473;
        public static int search_text_highlight_color = 0x7f040474;
        public static int search_text_size = 0x7f040475;
        public static int search_text_style = 0x7f040476;
        public static int search_toolbar_icon_color = 0x7f040477;
        public static int search_voice = 0x7f040478;
        public static int search_voice_text = 0x7f040479;
        public static int search_has_tab_layout = 0x7f040469;

        /**
         * ShadowLayout
         */
        public static int blurRadius = 0x7f040070;
        public static int shadowAlpha = 0x7f040481;
        public static int shadowDx = 0x7f040483;
        public static int shadowDy = 0x7f040484;
        public static int shadowShape = 0x7f040485;
        public static int shadowSide = 0x7f040486;
    }

    /**
     * Boolean resource id. Resources.getBoolean throws Resources.NotFoundException if no entry matches
     * it.
     */
    public static final class bool {
        private bool() {
        }

        public static int num_title_is_include_font_padding = 0x7f050005;
    }

    /**
     * Color ids. getColor resolves an id against the current configuration, so the same id can yield a
     * different color when the resource has qualified variants.
     */
    public static final class color {
        private color() {
        }

        public static int main = 0x7f0601ff;
        public static int main_important1 = 0x7f060200;
        public static int main_important2 = 0x7f060201;
        public static int mark1 = 0x7f060202;
        public static int mark2 = 0x7f060203;
        public static int background1 = 0x7f060023;
        public static int background2 = 0x7f060024;
        public static int button1 = 0x7f06003b;
        public static int button2 = 0x7f06003c;
        public static int text1 = 0x7f0602b4;
        public static int text2 = 0x7f0602b5;
        public static int text3 = 0x7f0602b6;
        public static int title_light = 0x7f0602be;
        public static int warning = 0x7f0602c6;
        public static int ornament = 0x7f06028a;
        public static int carbon_ripple_color1 = 0x7f060163;
        public static int find_pwd2_color = 0x7f0601eb;

        public static int fs_toolbar_color = 0x7f0601ee;
        public static int toolbar_color = 0x7f0602bf;
        public static int user_msg_bg_color = 0x7f0602c4;
        public static int placeholder_color = 0x7f06028b;
        public static int placeholder_color2 = 0x7f06028c;
        public static int note_blue = 0x7f060282;
        public static int note_green = 0x7f060283;
        public static int note_pink = 0x7f060284;
        public static int note_red_line = 0x7f060285;
        public static int note_yellow = 0x7f060286;
        public static int spotlight_background = 0x7f0602ab;
        public static int split_line = 0x7f0602aa;
        public static int search_view_divider_color = 0x7f06029b;
        public static int search_view_shadow_color = 0x7f06029c;
        public static int tips_view_color = 0x7f0602bd;

        public static int audio_hymn_status = 0x7f060020;
        public static int audio_controller_back = 0x7f06001d;
        public static int audio_download_title = 0x7f06001f;
        public static int audio_download_progress_color = 0x7f06001e;
        public static int audio_second_progress_color = 0x7f060022;
        public static int audio_progress_background_color = 0x7f060021;
        public static int item_audio_sheet_back = 0x7f0601f4;
        public static int bg_audio_player = 0x7f060029;
        public static int icon_article_tint = 0x7f0601f1;
        public static int icon_tint = 0x7f0601f2;
        public static int item_icon_tint = 0x7f0601f5;
        public static int bg_edit = 0x7f06002c;

        /**
         * Ids rise in name order, not listing order: blue 0x7f0601f7, green 0x7f0601f8, and so on up
         * to yellow 0x7f0601fe. Never reach one color by adding an offset to another's id.
         */
        public static int lyric_high_color_blue = 0x7f0601f7;
        public static int lyric_high_color_orange = 0x7f0601f9;
        public static int lyric_high_color_pink2 = 0x7f0601fb;
        public static int lyric_high_color_yellow = 0x7f0601fe;
        public static int lyric_high_color_red = 0x7f0601fd;
        public static int lyric_high_color_green = 0x7f0601f8;
        public static int lyric_high_color_pink = 0x7f0601fa;
        public static int lyric_high_color_purple = 0x7f0601fc;

        public static int login_btn_text_color = 0x7f0601f6;
        public static int bg_chat_btn = 0x7f06002a;

        public static int btn_text_color = 0x7f06003a;

        /**
         * Names sort as text, so black_white_10 (0x7f06002e) gets the lower id than black_white_5
         * (0x7f06002f).
         */
        public static int black_white_5 = 0x7f06002f;
        public static int black_white_10 = 0x7f06002e;

        public static int bg_chat_multi = 0x7f06002b;

        public static int mdtp_button_selected = 0x7f06022c;

        /**
         * If this resource is a state list, getColorStateList keeps its per-state colors, while
         * getColor returns only the default one.
         */
        public static int selector_bottom_bar_colors = 0x7f0602a2;

        /**
         * radio button unselected color
         */
        public static int unselect_radio_btn = 0x7f0602c3;

        /**
         * shuffling color
         */
        public static int player_shuffle_color = 0x7f06028e;

        public static int selector_save_button = 0x7f0602a8;
        public static int selector_radio_button = 0x7f0602a7;

        /**
         * R.drawable.bg_number is a separate id (0x7f080077). Passing one where the other resource
         * type is expected fails to resolve.
         */
        public static int bg_number = 0x7f06002d;
        public static int image_mask_color_filter = 0x7f0601f3;
        public static int plan_detail_pad_icon_tint = 0x7f06028d;
        public static int popup_color = 0x7f06028f;
        public static int selector_line_spacing = 0x7f0602a3;
        public static int tint_brightness = 0x7f0602ba;
        public static int tint_brightness_unchecked = 0x7f0602bb;
        public static int tint_theme_icon = 0x7f0602bc;
        public static int video_controller = 0x7f0602c5;
    }

    /**
     * Dimension ids. getDimension returns pixels as a float. getDimensionPixelSize rounds to an int
     * and keeps any nonzero size at least 1 pixel. getDimensionPixelOffset truncates. The three can
     * differ by a pixel, so pick the one the layout math expects.
     */
    public static final class dimen {
        private dimen() {
        }

        public static int audio_player_offset = 0x7f070053;
        public static int avatar_paddingLR = 0x7f070054;
        public static int avatar_wh = 0x7f070055;
        public static int body1 = 0x7f070056;
        public static int body2 = 0x7f070057;
        public static int caption1 = 0x7f07005b;
        public static int caption2 = 0x7f07005c;
        public static int caption3 = 0x7f07005d;
        public static int design_bottom_navigation_active_text_size = 0x7f0700ea;
        public static int design_bottom_navigation_text_size = 0x7f0700f3;
        public static int dp0_12_x = 0x7f070118;
        public static int dp0_16_x = 0x7f070119;
        public static int dp0_184_112 = 0x7f07011a;
        public static int dp0_24_x = 0x7f07011b;
        public static int dp0_32_x = 0x7f07011c;
        public static int dp0_36_x = 0x7f07011d;
        public static int dp0_48_40 = 0x7f07011e;
        public static int dp0_48_64 = 0x7f07011f;
        public static int dp0_48_x = 0x7f070120;
        public static int dp0_50_x = 0x7f070121;
        public static int dp0_52_x = 0x7f070122;
        public static int dp0_64_x = 0x7f070123;
        public static int dp0_6_x = 0x7f070124;
        public static int dp0_8_x = 0x7f070125;
        public static int dp0_96_56 = 0x7f070126;
        public static int dp10_12_x = 0x7f070127;
        public static int dp10_16_x = 0x7f070128;
        public static int dp10_18_x = 0x7f070129;
        public static int dp10_24_x = 0x7f07012a;
        public static int dp10_4_x = 0x7f07012b;
        public static int dp10_6_x = 0x7f07012c;
        public static int dp10_8_x = 0x7f07012d;
        public static int dp120_144_x = 0x7f07012e;
        public static int dp12_10_x = 0x7f07012f;
        public static int dp12_16_x = 0x7f070130;
        public static int dp12_20_x = 0x7f070131;
        public static int dp12_24_x = 0x7f070132;
        public static int dp12_36_x = 0x7f070133;
        public static int dp12_44_x = 0x7f070134;
        public static int dp12_8_x = 0x7f070135;
        public static int dp14_12_x = 0x7f070136;
        public static int dp14_16_x = 0x7f070137;
        public static int dp14_20_x = 0x7f070138;
        public static int dp16_0_x = 0x7f070139;
        public static int dp16_12_x = 0x7f07013a;
        public static int dp16_14_x = 0x7f07013b;
        public static int dp16_20_x = 0x7f07013c;
        public static int dp16_24_56 = 0x7f07013d;
        public static int dp16_24_x = 0x7f07013e;
        public static int dp16_32_x = 0x7f07013f;
        public static int dp16_36_x = 0x7f070140;
        public static int dp16_44_x = 0x7f070141;
        public static int dp16_48_x = 0x7f070142;
        public static int dp16_52_x = 0x7f070143;
        public static int dp16_64_136 = 0x7f070144;
        public static int dp16_64_x = 0x7f070145;
        public static int dp16_8_x = 0x7f070146;
        public static int dp16_96_x = 0x7f070147;
        public static int dp200_320_x = 0x7f070148;
        public static int dp200_360_x = 0x7f070149;
        public static int dp20_0_x = 0x7f07014a;
        public static int dp20_24_x = 0x7f07014b;
        public static int dp20_48_x = 0x7f07014c;
        public static int dp20_64_x = 0x7f07014d;
        public static int dp20_8_x = 0x7f07014e;
        public static int dp22_24_x = 0x7f07014f;
        public static int dp22_8_x = 0x7f070150;
        public static int dp24_104_x = 0x7f070151;
        public static int dp24_16_x = 0x7f070152;
        public static int dp24_32_x = 0x7f070153;
        public static int dp24_36_x = 0x7f070154;
        public static int dp24_40_x = 0x7f070155;
        public static int dp24_48_x = 0x7f070156;
        public static int dp24_56_x = 0x7f070157;
        public static int dp24_64_x = 0x7f070158;
        /**
         * Names sort as text, and '_' sorts after the digits. So dp2_12_x (0x7f070159) comes after
         * dp24_64_x (0x7f070158), and dp3_05_x after dp34_40_x.
         */
        public static int dp2_12_x = 0x7f070159;
        public static int dp2_8_x = 0x7f07015a;
        public static int dp32_28_x = 0x7f07015b;
        public static int dp32_40_x = 0x7f07015c;
        public static int dp32_64_x = 0x7f07015d;
        public static int dp34_40_x = 0x7f07015e;
        public static int dp3_05_x = 0x7f07015f;
        public static int dp40_36_x = 0x7f070160;
        public static int dp40_48_x = 0x7f070161;
        public static int dp42_60_x = 0x7f070162;
        public static int dp44_48_x = 0x7f070163;
        public static int dp48_52_x = 0x7f070164;
        public static int dp48_56_x = 0x7f070165;
        public static int dp48_60_x = 0x7f070166;
        /**
         * dp48_96 (0x7f070167) and dp48_96_x (0x7f070168) are two separate resources. Changing one
         * leaves the other as it was.
         */
        public static int dp48_96 = 0x7f070167;
        public static int dp48_96_x = 0x7f070168;
        public static int dp4_0_x = 0x7f070169;
        public static int dp4_12_x = 0x7f07016a;
        public static int dp4_24_x = 0x7f07016b;
        public static int dp4_36_x = 0x7f07016c;
        public static int dp4_48_x = 0x7f07016d;
        public static int dp4_50_x = 0x7f07016e;
        public static int dp4_8_x = 0x7f07016f;
        public static int dp50_65_x = 0x7f070170;
        public static int dp52_112_x = 0x7f070171;
        public static int dp52_48_x = 0x7f070172;
        public static int dp52_64_x = 0x7f070173;
        public static int dp56_128_64 = 0x7f070174;
        public static int dp56_52_x = 0x7f070175;
        public static int dp56_72_x = 0x7f070176;
        public static int dp62_136_72 = 0x7f070177;
        public static int dp62_70_x = 0x7f070178;
        public static int dp66_74_x = 0x7f070179;
        public static int dp6_0_x = 0x7f07017a;
        public static int dp6_12_x = 0x7f07017b;
        public static int dp6_16_x = 0x7f07017c;
        public static int dp72_104_x = 0x7f07017d;
        public static int dp72_80_x = 0x7f07017e;
        public static int dp7_47_x = 0x7f07017f;
        public static int dp80_56_x = 0x7f070180;
        public static int dp84_120_x = 0x7f070181;
        public static int dp8_10_x = 0x7f070182;
        public static int dp8_12_x = 0x7f070183;
        public static int dp8_16_x = 0x7f070184;
        public static int dp8_20_x = 0x7f070185;
        public static int dp8_24_x = 0x7f070186;
        public static int dp8_32_x = 0x7f070187;
        public static int dp8_36_x = 0x7f070188;
        public static int dp8_38_x = 0x7f070189;
        public static int dp8_48_x = 0x7f07018a;
        public static int dp8_4_x = 0x7f07018b;
        public static int dp96_104_x = 0x7f07018c;
        public static int dp96_116_x = 0x7f07018d;
        public static int dpx_10_22 = 0x7f07018e;
        public static int dpx_148_200 = 0x7f07018f;
        public static int dpx_320_400 = 0x7f070190;
        public static int login_btn_elevation = 0x7f0701c7;
        public static int nothing_icon_width = 0x7f0702e5;
        public static int nothing_paddingB = 0x7f0702e6;
        public static int notification_big_image_size = 0x7f0702ea;
        public static int number1 = 0x7f0702f7;
        public static int number2 = 0x7f0702f8;
        public static int number3 = 0x7f0702f9;
        public static int number4 = 0x7f0702fa;
        public static int number5 = 0x7f0702fb;
        public static int s_48_60 = 0x7f0702fd;
        public static int s_8_24 = 0x7f0702fe;
        /**
         * This is a dimension read from Resources. R.attr.search_height is an attribute with its own
         * id (0x7f04046a), read from a TypedArray.
         */
        public static int search_height = 0x7f0702ff;
        public static int status_bar_paddingT = 0x7f070301;
        public static int title1 = 0x7f07030e;
        public static int title2 = 0x7f07030f;
        public static int title3 = 0x7f070310;
        public static int title4 = 0x7f070311;
        public static int toolbar_height = 0x7f070312;
        public static int transparent_offset = 0x7f07031b;
        public static int user_pop_radius = 0x7f07031c;
        public static int video_time_pd = 0x7f07031d;
    }

    /**
     * Drawable ids, resolved against the current configuration when loaded. Ids are assigned at build
     * time and can change between builds, so keep the field reference and never store the number.
     */
    public static final class drawable {
        private drawable() {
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
         * R.attr.bg_magnifier (0x7f04006c) is the theme attribute, resolved through the theme. This
         * field is the drawable itself, with a different id.
         */
        public static int bg_magnifier = 0x7f080073;
        public static int bg_main_tips = 0x7f080075;
        public static int bg_main_tips_bt = 0x7f080076;
        /**
         * R.color.bg_number shares this name but has a different id and type. The two ids are not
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
         * R.xml.ic_download shares this name but is a separate xml resource (0x7f160005). Loading it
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

    /**
     * Font ids, one per file. Keep the field reference; the number can change on rebuild.
     */
    public static final class font {
        private font() {
        }

        public static int montserrat = 0x7f090000;
        public static int montserrat_medium = 0x7f090001;
        public static int montserrat_semibold = 0x7f090002;
    }

    /**
     * Read with getFraction(id, base, pbase). A "%" value scales by base, and a "%p" value scales by
     * pbase.
     */
    public static final class fraction {
        private fraction() {
        }

        // news banner width percent
        public static int news_banner_width_percent = 0x7f0a0006;

        public static int nothing_icon_alpha = 0x7f0a0007;

        public static int fraction_44_21 = 0x7f0a0003;
        public static int fraction_46_27_21 = 0x7f0a0004;
    }

    /**
     * View ids. There is one value per name for the whole app, so every layout using tv_title shares
     * 0x7f0b0574, and findViewById returns the first match in the tree it searches. These fields are
     * not final, so they cannot be switch case labels; compare them with if/else instead.
     */
    public static final class id {
        private id() {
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
        public static int controls = 0x7f0b05d7;
        public static int player_view = 0x7f0b05d9;
    }

    /**
     * These are ids, not values. getInteger(gallery_num) returns the stored number, not 0x7f0c000f.
     */
    public static final class integer {
        private integer() {
        }

        public static int plan_name_max_length = 0x7f0c002d;

        public static int gospel_quiz_name_max_lines = 0x7f0c0011;

        public static int gallery_num = 0x7f0c000f;

        public static int alert_dialog_width = 0x7f0c0002;

        public static int integer1_3_4 = 0x7f0c0015;
        public static int audio_album_alpha = 0x7f0c0004;
        public static int integer1_2_x = 0x7f0c0014;
        public static int integer3_5_x = 0x7f0c0016;
    }

    public static final class layout {
        private layout() {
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

    /**
     * Menu id passed to MenuInflater.inflate. The ids of the items it contains are separate values.
     */
    public static final class menu {
        private menu() {
        }

        public static int menu_cancel = 0x7f0f0001;
    }

    /**
     * Read with getQuantityString(id, count, args). count picks the form, and appears in the text only
     * when it is also passed in args.
     */
    public static final class plurals {
        private plurals() {
        }

        public static int time_year_ago = 0x7f110012;
        public static int time_month_ago = 0x7f110010;
        public static int time_week_ago = 0x7f110011;
        public static int time_day_ago = 0x7f11000d;

        public static int time_hour_ago = 0x7f11000e;
        public static int time_minute_ago = 0x7f11000f;

        public static int audio_lrc_rewind = 0x7f110001;
        public static int audio_lrc_forward = 0x7f110000;
        public static int audio_timer_minus = 0x7f110006;
        public static int audio_select = 0x7f110003;
        public static int audio_song = 0x7f110005;
        public static int plan_total_day = 0x7f11000c;
        public static int plan_postpone_day = 0x7f11000b;
        public static int home_qa_count = 0x7f110009;
        public static int video_count = 0x7f110013;
        public static int audio_sermon_chapter = 0x7f110004;
        public static int audio_reading_chapter = 0x7f110002;
    }

    /**
     * Raw resource id. openRawResource returns the file's bytes without processing.
     */
    public static final class raw {
        private raw() {
        }

        public static int keep = 0x7f120002;
    }

    /**
     * String ids. getString resolves against the current locale, so after a language switch the same
     * id yields new text. Ids follow name order as text, for example about_app_3rd_source (0x7f13001b)
     * before about_app_open_source (0x7f13001c), because '3' sorts before 'o'.
     */
    public static final class string {
        private string() {
        }

        public static int about_app_3rd_source = 0x7f13001b;
        public static int about_app_open_source = 0x7f13001c;
        public static int about_app_privacy = 0x7f13001d;
        public static int about_app_rate_feedback = 0x7f13001e;
        public static int about_app_rate_score = 0x7f13001f;
        public static int about_app_rate_title = 0x7f130020;
        public static int about_app_rate_us = 0x7f130021;
        public static int about_app_terms = 0x7f130022;
        public static int about_us_choir = 0x7f130023;
        public static int about_us_church_gallery = 0x7f130024;
        public static int about_us_church_life = 0x7f130025;
        public static int about_us_follow_us = 0x7f130026;
        public static int about_us_frequently_asked = 0x7f130027;
        public static int about_us_gospel = 0x7f130028;
        public static int about_us_intro_content = 0x7f130029;
        public static int about_us_intro_title = 0x7f13002a;
        public static int about_us_related_reading = 0x7f13002b;
        public static int about_us_related_videos = 0x7f13002c;
        public static int app_bottom_bar_book = 0x7f13002e;
        public static int app_bottom_bar_home = 0x7f13002f;
        public static int app_bottom_bar_music = 0x7f130030;
        public static int app_bottom_bar_video = 0x7f130031;
        public static int app_cancel = 0x7f130032;
        public static int app_clear = 0x7f130033;
        public static int app_complete = 0x7f130034;
        public static int app_delete = 0x7f130035;
        public static int app_ensure = 0x7f130036;
        public static int app_error_occurred = 0x7f130037;
        public static int app_i_know = 0x7f130038;
        public static int app_load_error = 0x7f13003a;
        public static int app_more = 0x7f13003b;
        public static int app_name = 0x7f13003c;
        public static int app_no_app = 0x7f13003d;
        public static int app_no_content = 0x7f13003e;
        public static int app_no_internet = 0x7f13003f;
        public static int app_quote_ph = 0x7f130040;
        public static int app_retry = 0x7f130041;
        public static int app_save = 0x7f130042;
        public static int app_save_image_failed = 0x7f130043;
        public static int app_saved = 0x7f130044;
        public static int app_search_clear_history = 0x7f130045;
        public static int app_search_hint = 0x7f130046;
        public static int app_search_no_found = 0x7f130047;
        public static int app_share = 0x7f130048;
        public static int app_share_app_content = 0x7f130049;
        public static int app_show_name = 0x7f13004a;
        public static int app_storage_permission_denied = 0x7f13004b;
        public static int app_submit = 0x7f13004c;
        /**
         * The _1 and _x strings are two plain strings, not a plurals resource, so the caller chooses
         * between them. A fixed one-versus-many split does not follow per-language quantity rules the
         * way R.plurals entries do. The same pairing recurs for audio_batch_downloaded,
         * audio_delete_select, audio_sure_down_multi, audio_sure_remove_select, drawer_recommend_app
         * and video_sure_remove_select.
         */
        public static int app_sure_to_delete_select_1 = 0x7f13004d;
        public static int app_sure_to_delete_select_x = 0x7f13004e;
        public static int app_wrong_internet = 0x7f13004f;
        public static int audio_add_download_to_queue = 0x7f130051;
        public static int audio_add_to = 0x7f130052;
        public static int audio_ask_every_time = 0x7f130053;
        public static int audio_background_constrict = 0x7f130054;
        public static int audio_batch_downloaded_1 = 0x7f130055;
        public static int audio_batch_downloaded_x = 0x7f130056;
        public static int audio_collect = 0x7f130057;
        public static int audio_collect_str = 0x7f130058;
        public static int audio_customer_time = 0x7f130059;
        public static int audio_daily_god_word = 0x7f13005a;
        public static int audio_default_list = 0x7f13005b;
        public static int audio_delete_select_1 = 0x7f13005c;
        public static int audio_delete_select_x = 0x7f13005d;
        public static int audio_detail_all_downloaded = 0x7f13005e;
        public static int audio_dialog_down_title = 0x7f13005f;
        public static int audio_dialog_sound_title = 0x7f130060;
        public static int audio_down_completed = 0x7f130061;
        public static int audio_down_quality = 0x7f130062;
        public static int audio_download_manager_str = 0x7f130063;
        public static int audio_download_size = 0x7f130064;
        public static int audio_download_str = 0x7f130065;
        public static int audio_have_no_local = 0x7f130066;
        public static int audio_high_quality = 0x7f130067;
        public static int audio_hymn_album = 0x7f130068;
        public static int audio_hymn_label = 0x7f130069;
        public static int audio_label_zxsg = 0x7f13006a;
        public static int audio_low_quality = 0x7f13006b;
        public static int audio_lrc_change = 0x7f13006c;
        public static int audio_lrc_copy = 0x7f13006d;
        public static int audio_lrc_copy_complete = 0x7f13006e;
        public static int audio_lrc_font = 0x7f13006f;
        public static int audio_lrc_load_error_str = 0x7f130070;
        public static int audio_lrc_offshelf = 0x7f130071;
        public static int audio_lrc_reset = 0x7f130072;
        public static int audio_lrc_update = 0x7f130073;
        public static int audio_mini_player_no_audio = 0x7f130074;
        public static int audio_my_collection = 0x7f130075;
        public static int audio_network_change_notify = 0x7f130076;
        public static int audio_no_offline = 0x7f130077;
        /**
         * Uppercase sorts before lowercase, so audio_offShelf (0x7f130078) precedes
         * audio_offline_delete (0x7f130079). Changing the case of a name can shift ids.
         */
        public static int audio_offShelf = 0x7f130078;
        public static int audio_offline_delete = 0x7f130079;
        public static int audio_play_video = 0x7f13007a;
        public static int audio_player_mode_normal = 0x7f13007b;
        public static int audio_player_mode_repeat_all = 0x7f13007c;
        public static int audio_player_mode_repeat_one = 0x7f13007d;
        public static int audio_player_mode_shuffle = 0x7f13007e;
        public static int audio_playlist_mine = 0x7f13007f;
        public static int audio_playlist_nothing = 0x7f130080;
        public static int audio_playlist_recent = 0x7f130081;
        public static int audio_readings = 0x7f130082;
        public static int audio_remove = 0x7f130083;
        public static int audio_saved = 0x7f130084;
        public static int audio_scan_audio = 0x7f130085;
        public static int audio_scan_complete = 0x7f130086;
        public static int audio_scan_have_no_permission = 0x7f130087;
        public static int audio_scanning = 0x7f130088;
        public static int audio_search_result = 0x7f130089;
        public static int audio_sermon_detail_tile = 0x7f13008a;
        public static int audio_sermon_download_sum = 0x7f13008b;
        public static int audio_sermons = 0x7f13008c;
        public static int audio_setting_cache_download = 0x7f13008d;
        public static int audio_setting_save_path = 0x7f13008e;
        public static int audio_sound_quality = 0x7f13008f;
        public static int audio_space_too_less_str = 0x7f130090;
        public static int audio_storage_capacity_info = 0x7f130091;
        public static int audio_storage_capacity_info_one = 0x7f130092;
        public static int audio_storage_extend_sd = 0x7f130093;
        public static int audio_storage_notice_kitkat = 0x7f130094;
        public static int audio_storage_standard_sd = 0x7f130095;
        public static int audio_stream_error = 0x7f130096;
        public static int audio_sure_delete_album = 0x7f130097;
        public static int audio_sure_down_multi_1 = 0x7f130098;
        public static int audio_sure_down_multi_x = 0x7f130099;
        public static int audio_sure_remove_select_1 = 0x7f13009a;
        public static int audio_sure_remove_select_x = 0x7f13009b;
        public static int audio_sure_remove_this = 0x7f13009c;
        public static int audio_sure_to_download_list = 0x7f13009d;
        public static int audio_swipe_tips = 0x7f13009e;
        public static int audio_tab_hymn = 0x7f13009f;
        public static int audio_tab_library = 0x7f1300a0;
        public static int audio_tab_lrc = 0x7f1300a1;
        public static int audio_tab_mine = 0x7f1300a2;
        /**
         * audio_taskManager_cancel_all (0x7f1300a3) sorts before audio_task_nothing_downloading
         * (0x7f1300a8), because 'M' comes before '_'.
         */
        public static int audio_taskManager_cancel_all = 0x7f1300a3;
        public static int audio_taskManager_cancel_all_str = 0x7f1300a4;
        public static int audio_taskManager_cancel_download = 0x7f1300a5;
        public static int audio_taskManager_download_all = 0x7f1300a6;
        public static int audio_taskManager_pause_all = 0x7f1300a7;
        public static int audio_task_nothing_downloading = 0x7f1300a8;
        public static int audio_theme = 0x7f1300a9;
        public static int audio_theme_update = 0x7f1300aa;
        public static int audio_time_remain_notice = 0x7f1300ab;
        public static int audio_timing_button = 0x7f1300ac;
        public static int audio_timing_closer = 0x7f1300ad;
        public static int audio_timing_no_open = 0x7f1300ae;
        public static int audio_upgrade_data = 0x7f1300af;
        public static int audio_upgrade_sound_quality = 0x7f1300b0;
        public static int book_all_bookmark = 0x7f1300ba;
        public static int book_all_notes = 0x7f1300bb;
        public static int book_anim_cover = 0x7f1300bc;
        public static int book_anim_label = 0x7f1300bd;
        public static int book_anim_none = 0x7f1300be;
        public static int book_anim_simulate = 0x7f1300bf;
        public static int book_anim_slide = 0x7f1300c0;
        public static int book_anim_vertical = 0x7f1300c1;
        public static int book_bookmark_no_piece = 0x7f1300c2;
        public static int book_bookmarks = 0x7f1300c3;
        public static int book_chapter_off_shelf = 0x7f1300c4;
        public static int book_chapters_catalog = 0x7f1300c5;
        public static int book_clear_read_history = 0x7f1300c6;
        public static int book_cover_mode = 0x7f1300c7;
        public static int book_download_failed = 0x7f1300c8;
        public static int book_edit = 0x7f1300c9;
        public static int book_enter_chapters = 0x7f1300ca;
        public static int book_last_read = 0x7f1300cb;
        public static int book_list_mode = 0x7f1300cc;
        public static int book_new_features = 0x7f1300cd;
        public static int book_no_bookmark = 0x7f1300ce;
        public static int book_no_note = 0x7f1300cf;
        public static int book_note_choose_label = 0x7f1300d0;
        public static int book_note_hint = 0x7f1300d1;
        public static int book_note_label = 0x7f1300d2;
        public static int book_note_label_exist = 0x7f1300d3;
        public static int book_note_no_label = 0x7f1300d4;
        public static int book_note_no_piece = 0x7f1300d5;
        public static int book_note_not_saved_hint = 0x7f1300d6;
        public static int book_notes = 0x7f1300d7;
        public static int book_page_load_error = 0x7f1300d8;
        public static int book_read_ensure_note_delete = 0x7f1300d9;
        public static int book_read_gesture2 = 0x7f1300da;
        public static int book_read_history = 0x7f1300db;
        public static int book_screen_save_label = 0x7f1300dc;
        public static int book_screen_save_never = 0x7f1300dd;
        public static int book_screen_save_system = 0x7f1300de;
        public static int book_search_in_book = 0x7f1300df;
        public static int book_search_in_library = 0x7f1300e0;
        public static int book_start_read = 0x7f1300e1;
        public static int book_suggest_update_to_read = 0x7f1300e2;
        public static int book_sure_update = 0x7f1300e3;
        public static int book_update_prompt = 0x7f1300e4;
        public static int book_updating = 0x7f1300e5;
        public static int check_update = 0x7f1300ec;
        public static int check_update_already_latest = 0x7f1300ed;
        public static int check_update_available = 0x7f1300ee;
        public static int check_update_discontinue = 0x7f1300ef;
        public static int check_update_later = 0x7f1300f0;
        public static int check_update_not_show = 0x7f1300f1;
        public static int check_update_update_now = 0x7f1300f2;
        public static int contact_us_hotline = 0x7f13011f;
        public static int contact_us_info_wrong = 0x7f130120;
        public static int contact_us_message = 0x7f130121;
        public static int contact_us_message_hint = 0x7f130122;
        public static int contact_us_message_send_failed = 0x7f130123;
        public static int contact_us_message_send_frequently = 0x7f130124;
        public static int contact_us_message_send_success = 0x7f130125;
        public static int contact_us_method = 0x7f130126;
        public static int contact_us_notice = 0x7f130127;
        public static int contact_us_telephone = 0x7f130128;
        public static int contact_us_title = 0x7f130129;
        public static int crash_btn_restart = 0x7f13012a;
        public static int crash_notice_crash = 0x7f13012b;
        public static int crash_title = 0x7f13012c;
        public static int drawer_about_app = 0x7f130139;
        public static int drawer_about_us = 0x7f13013a;
        public static int drawer_feedback = 0x7f13013b;
        public static int drawer_lan_switch_ensure = 0x7f13013c;
        public static int drawer_live_chat = 0x7f13013d;
        public static int drawer_message = 0x7f13013e;
        public static int drawer_night_mode = 0x7f13013f;
        public static int drawer_recommend_app_1 = 0x7f130140;
        public static int drawer_recommend_app_x = 0x7f130141;
        public static int drawer_settings = 0x7f130142;
        public static int facebook_app_id = 0x7f13017b;
        public static int facebook_client_token = 0x7f13017c;
        public static int fcm_allow = 0x7f13017d;
        public static int fcm_article = 0x7f13017e;
        public static int fcm_book = 0x7f13017f;
        public static int fcm_ensure_unsubscribe = 0x7f130181;
        public static int fcm_help_info = 0x7f130183;
        public static int fcm_help_info_settings = 0x7f130184;
        public static int fcm_later = 0x7f130185;
        public static int fcm_news = 0x7f130186;
        public static int fcm_notification = 0x7f130187;
        public static int fcm_to_settings = 0x7f130188;
        public static int fcm_unsubscribe_help = 0x7f130189;
        public static int feedback_good_suggestion = 0x7f13018a;
        public static int feedback_hint = 0x7f13018b;
        public static int feedback_issue = 0x7f13018c;
        public static int feedback_send_success = 0x7f13018d;
        public static int feedback_type = 0x7f13018e;
        public static int fix_child_pos_scroll_behavior = 0x7f130190;
        public static int home_all = 0x7f130197;
        public static int home_article_delete = 0x7f130198;
        public static int home_back_notice = 0x7f130199;
        public static int home_gallery = 0x7f13019a;
        public static int home_related_truth = 0x7f13019b;
        public static int home_witness_article = 0x7f13019c;
        public static int label_next = 0x7f13019f;
        public static int label_pause = 0x7f1301a0;
        public static int label_play = 0x7f1301a1;
        public static int label_previous = 0x7f1301a2;
        public static int message_no_message = 0x7f1301df;
        public static int message_sure_to_delete = 0x7f1301e0;
        public static int navigation_drawer_close = 0x7f130204;
        public static int navigation_drawer_open = 0x7f130205;
        public static int notification_channel = 0x7f130206;
        public static int notification_channel_description = 0x7f130207;
        public static int plan_bottom_bar = 0x7f13020d;
        public static int plan_catch_up = 0x7f13020e;
        public static int plan_catch_up_content = 0x7f13020f;
        public static int plan_completed_plan = 0x7f130210;
        public static int plan_day_in_days = 0x7f130211;
        public static int plan_detail_video_label = 0x7f130212;
        public static int plan_ever_day = 0x7f130213;
        public static int plan_label = 0x7f130214;
        public static int plan_my_plan = 0x7f130215;
        public static int plan_no_reminder = 0x7f130216;
        public static int plan_on_schedule = 0x7f130217;
        public static int plan_ongoing_plan = 0x7f130218;
        public static int plan_recommend_plan = 0x7f130219;
        public static int plan_reminder = 0x7f13021a;
        public static int plan_reminder_notice = 0x7f13021b;
        public static int plan_reminder_settings = 0x7f13021c;
        public static int plan_repeat = 0x7f13021d;
        public static int plan_start_plan = 0x7f13021e;
        public static int plan_stop = 0x7f13021f;
        public static int plan_stop_prompt = 0x7f130220;
        public static int plan_stop_simple = 0x7f130221;
        public static int plan_today = 0x7f130222;
        public static int plan_toolbar_plan = 0x7f130223;
        public static int privacy_agree = 0x7f130224;
        public static int privacy_dialog_privacy = 0x7f130225;
        public static int privacy_dialog_privacy_prompt = 0x7f130226;
        public static int privacy_dialog_terms = 0x7f130227;
        public static int privacy_dialog_terms_privacy_prompt = 0x7f130228;
        public static int privacy_page_analytics_prompt = 0x7f130229;
        public static int privacy_page_analytics_title = 0x7f13022a;
        public static int privacy_page_chat_title = 0x7f13022b;
        public static int privacy_page_crash_prompt = 0x7f13022c;
        public static int privacy_page_crash_title = 0x7f13022d;
        public static int privacy_page_privacy = 0x7f13022e;
        public static int privacy_page_prompt = 0x7f13022f;
        public static int privacy_page_sync_book_prompt = 0x7f130230;
        public static int privacy_page_sync_title = 0x7f130231;
        public static int privacy_submit_privacy = 0x7f130232;
        public static int privacy_submit_privacy_prompt = 0x7f130233;
        public static int settings_cache_data_cleared = 0x7f130236;
        public static int settings_clear_app_data = 0x7f130237;
        public static int settings_clear_cache = 0x7f130238;
        public static int settings_clear_cache_data_ensure = 0x7f130239;
        public static int settings_data_cleared = 0x7f13023a;
        public static int settings_ensure_clear_app_data = 0x7f13023b;
        public static int settings_fcm = 0x7f13023c;
        public static int settings_language = 0x7f13023d;
        public static int settings_privacy = 0x7f13023e;
        public static int settings_share_app = 0x7f13023f;
        public static int settings_version = 0x7f130240;
        /**
         * time_just_now and time_yesterday are fixed strings, while the counted units (time_minute_ago
         * up to time_year_ago) are in R.plurals and need a count.
         */
        public static int time_just_now = 0x7f130253;
        public static int time_yesterday = 0x7f130254;
        public static int toolbar_shadow_behavior = 0x7f130255;
        public static int user_avatar_1 = 0x7f130256;
        public static int user_avatar_2 = 0x7f130257;
        public static int user_confirm_pwd = 0x7f130258;
        public static int user_country = 0x7f130259;
        public static int user_delete_account = 0x7f13025a;
        public static int user_delete_account_prompt = 0x7f13025b;
        public static int user_edit_profile = 0x7f13025c;
        public static int user_email_hint = 0x7f13025d;
        public static int user_email_invalid = 0x7f13025e;
        public static int user_email_login = 0x7f13025f;
        public static int user_email_notice = 0x7f130260;
        public static int user_email_used = 0x7f130261;
        public static int user_ensure_unsynced_logout = 0x7f130262;
        public static int user_find_pwd = 0x7f130263;
        public static int user_first_name = 0x7f130264;
        public static int user_help = 0x7f130265;
        public static int user_home_page = 0x7f130266;
        public static int user_input_recovery_email = 0x7f130267;
        public static int user_input_verification_code = 0x7f130268;
        public static int user_inside_code = 0x7f130269;
        public static int user_inside_code_hint = 0x7f13026a;
        public static int user_last_name = 0x7f13026b;
        public static int user_login_benefit = 0x7f13026c;
        public static int user_login_btn = 0x7f13026d;
        public static int user_login_btnFB = 0x7f13026e;
        public static int user_login_btnGoogle = 0x7f13026f;
        public static int user_login_failed = 0x7f130270;
        public static int user_login_success = 0x7f130271;
        public static int user_logout_notice = 0x7f130272;
        public static int user_logout_success = 0x7f130273;
        public static int user_modify_pwd_dialog = 0x7f130274;
        public static int user_modify_pwd_success = 0x7f130275;
        public static int user_modify_resetPwd = 0x7f130276;
        public static int user_name_empty = 0x7f130277;
        public static int user_new_pwd = 0x7f130278;
        public static int user_no_account = 0x7f130279;
        public static int user_old_pwd = 0x7f13027a;
        public static int user_pwd_error = 0x7f13027b;
        public static int user_pwd_hint = 0x7f13027c;
        public static int user_pwd_no_match = 0x7f13027d;
        public static int user_pwd_too_less = 0x7f13027e;
        public static int user_recovery_email = 0x7f13027f;
        public static int user_reg_login_text = 0x7f130280;
        public static int user_register = 0x7f130281;
        public static int user_register_ensure = 0x7f130282;
        public static int user_register_success = 0x7f130283;
        public static int user_send_verify_again = 0x7f130284;
        public static int user_signature = 0x7f130285;
        public static int user_signature_unsaved = 0x7f130286;
        public static int user_sync_book_prompt = 0x7f130287;
        public static int user_sync_enable = 0x7f130288;
        public static int user_sync_title = 0x7f130289;
        public static int user_temp_allow_sync = 0x7f13028a;
        public static int user_temp_sync = 0x7f13028b;
        public static int user_verification_code = 0x7f13028c;
        public static int user_verification_code_error = 0x7f13028d;
        public static int user_verification_code_expired = 0x7f13028e;
        public static int video_add_success = 0x7f13028f;
        public static int video_add_to_playlist = 0x7f130290;
        public static int video_category = 0x7f130291;
        public static int video_enter_playlist_name = 0x7f130292;
        public static int video_next_play = 0x7f130293;
        public static int video_play_failed = 0x7f130294;
        public static int video_playlist = 0x7f130295;
        public static int video_playlist_delete = 0x7f130296;
        public static int video_rename_playlist = 0x7f130297;
        public static int video_see_all = 0x7f130298;
        public static int video_sure_remove_select_1 = 0x7f130299;
        public static int video_sure_remove_select_x = 0x7f13029a;
        public static int video_watch_later = 0x7f13029b;
        public static int welcome_page_accept = 0x7f13029c;
        public static int welcome_page_privacy = 0x7f13029d;
        public static int welcome_page_terms = 0x7f13029e;
        public static int welcome_page_terms_privacy_prompt = 0x7f13029f;
        public static int contact_us_message_cannot_be_empty = 0x7f1302a1;
    }

    /**
     * Style field names replace the dots of XML style names with underscores, so AppTheme_Base_V21 is
     * AppTheme.Base.V21 in XML. A theme set through setTheme affects only views inflated after the
     * call.
     */
    public static final class style {
        private style() {
        }

        /**
         * Theme
         */
        public static int TransparentTheme = 0x7f140251;
        public static int FullScreenTheme = 0x7f14011b;
        public static int WhiteTheme = 0x7f140252;

        public static int DividerStyle = 0x7f1400f8;

        public static int AppTheme = 0x7f14000a;
        public static int AppTheme_Base = 0x7f14000b;
        public static int AppTheme_Base_V21 = 0x7f14000c;
        public static int DialogAnimationStyle = 0x7f1400f7;

        public static int AppTheme_Base_V23 = 0x7f14000d;
        public static int AudioToolbarShadowStyle = 0x7f14000e;
        public static int BeigeTheme = 0x7f1400eb;
        public static int BookTabLayoutStyle = 0x7f1400ed;
        public static int BottomBarTextStyle = 0x7f1400ee;
        public static int BrownTheme = 0x7f1400ef;
        public static int CarbonRadioButtonStyle = 0x7f1400f1;
        public static int DialogActivity = 0x7f1400f6;
        public static int GrayBtnStyle = 0x7f14011c;
        public static int GreenTheme = 0x7f14011d;
        public static int Input_Activity = 0x7f14011f;
        public static int Input_DialogActivity = 0x7f140120;
        public static int MainBtnStyle = 0x7f140121;
        public static int MoreContentStyle = 0x7f14012c;
        public static int NightTheme = 0x7f14012d;
        public static int NoAnimationStyle = 0x7f14012e;
        public static int ProgressDialog = 0x7f14013d;
        public static int SplashTheme = 0x7f140165;
        public static int TabLayoutStyle = 0x7f140166;
        public static int TilErrorTextAppearance = 0x7f14024c;
        public static int ToolbarNavStyle = 0x7f14024d;
        public static int ToolbarShadowStyle = 0x7f14024e;
        public static int ToolbarStyle = 0x7f14024f;
        public static int ToolbarTitleStyle = 0x7f140250;
    }

    /**
     * Each int[] lists attribute ids in ascending order, and each int named Array_attr is a position
     * in that array. obtainStyledAttributes(set, array) returns a TypedArray in the same order, so an
     * index and its array entry must stay paired, and the TypedArray is recycled after reading.
     */
    public static final class styleable {
        private styleable() {
        }

        public static int DialogToolbar_back = 0;
        public static int DialogToolbar_cancel = 1;
        /**
         * back 0x7f04004a = 2130968650 sits at index 0, and cancel 0x7f04009b = 2130968731 at index 1.
         */
        public static int[] DialogToolbar = {2130968650, 2130968731};

        public static int MZBannerView_canLoop = 0;
        public static int MZBannerView_indicatorAlign = 1;
        public static int MZBannerView_indicatorPaddingBottom = 2;
        public static int MZBannerView_indicatorPaddingLeft = 3;
        public static int MZBannerView_indicatorPaddingRight = 4;
        public static int MZBannerView_indicatorPaddingTop = 5;
        public static int MZBannerView_middle_page_cover = 6;
        public static int MZBannerView_open_mz_mode = 7;
        /**
         * Order follows id, not the order R.attr lists them. open_mz_mode 0x7f0403fd = 2130969597 is
         * last, at index 7.
         */
        public static int[] MZBannerView = {2130968730, 2130969316,
                2130969321, 2130969322, 2130969323,
                2130969324, 2130969536, 2130969597};

        /**
         * Index 14 holds 0x7f04045d = 2130969693. The four framework attributes at 0 to 3 come first
         * because their ids lie far below 0x7f000000.
         */
        public static int SearchView_search_animation_duration = 14;
        public static int SearchView_search_auto_focus = 15;
        public static int SearchView_search_background_color = 16;
        public static int SearchView_search_clear_history_text_color = 17;
        public static int SearchView_search_clear_history_text_size = 18;
        public static int SearchView_search_clear_on_close = 19;
        public static int SearchView_search_clear_on_open = 20;
        public static int SearchView_search_cursor_drawable = 21;

        public static int SearchView_search_divider1 = 23;
        public static int SearchView_search_divider_item = 24;
        public static int SearchView_search_elevation = 25;
        public static int SearchView_search_has_tab_layout = 26;
        public static int SearchView_search_hide_on_keyboard_close = 28;
        public static int SearchView_search_hint = 29;
        public static int SearchView_search_hint_color = 30;
        public static int SearchView_search_history = 31;
        public static int SearchView_search_item_icon_color = 32;
        public static int SearchView_search_navigation_icon = 33;
        public static int SearchView_search_shadow = 34;
        public static int SearchView_search_shadow_color = 35;
        public static int SearchView_search_text_color = 36;
        public static int SearchView_search_text_highlight_color = 37;
        public static int SearchView_search_text_size = 38;
        public static int SearchView_search_text_style = 39;
        public static int SearchView_search_toolbar_icon_color = 40;
        public static int SearchView_search_voice = 41;
        public static int SearchView_search_voice_text = 42;
        /**
         * Declared out of order, since only the value matters. Index 27 pairs with 0x7f04046a =
         * 2130969706.
         */
        public static int SearchView_search_height = 27;
        public static int SearchView_android_focusable = 0;
        public static int SearchView_android_maxWidth = 1;
        public static int SearchView_android_inputType = 2;
        public static int SearchView_android_imeOptions = 3;
        public static int SearchView_closeIcon = 4;
        public static int SearchView_commitIcon = 5;
        public static int SearchView_defaultQueryHint = 6;
        public static int SearchView_goIcon = 7;
        public static int SearchView_iconifiedByDefault = 8;
        public static int SearchView_layout = 9;
        public static int SearchView_queryBackground = 10;
        public static int SearchView_queryHint = 11;
        public static int SearchView_search_divider = 22;
        public static int SearchView_searchHintIcon = 12;
        public static int SearchView_searchIcon = 13;
        public static int SearchView_submitBackground = 43;
        public static int SearchView_suggestionRowLayout = 44;
        public static int SearchView_voiceIcon = 45;
        public static int[] SearchView = {android.R.attr.focusable, android.R.attr.maxWidth,
                android.R.attr.inputType, android.R.attr.imeOptions, 2130969010, 2130969064,
                2130969130, 2130969267, 2130969302, 2130969368,
                2130969649, 2130969650, 2130969690, 2130969691,
                2130969693, 2130969694, 2130969695,
                2130969696, 2130969697,
                2130969698, 2130969699,
                2130969700, 2130969701, 2130969702,
                2130969703, 2130969704,
                2130969705, 2130969706, 2130969707,
                2130969708, 2130969709, 2130969710,
                2130969711, 2130969712, 2130969713,
                2130969714, 2130969715, 2130969716,
                2130969717, 2130969718,
                2130969719, 2130969720, 2130969721,
                2130969885, 2130969896, 2130970104};

        public static int ShadowLayout_blurRadius = 0;
        public static int ShadowLayout_cornerRadius = 1;
        public static int ShadowLayout_shadowAlpha = 2;
        public static int ShadowLayout_shadowColor = 3;
        public static int ShadowLayout_shadowDx = 4;
        public static int ShadowLayout_shadowDy = 5;
        public static int ShadowLayout_shadowShape = 6;
        public static int ShadowLayout_shadowSide = 7;
        /**
         * cornerRadius 0x7f040209 = 2130969097 sits at index 1, between blurRadius and shadowAlpha.
         */
        public static int[] ShadowLayout = {2130968688, 2130969097,
                2130969729, 2130969730, 2130969731, 2130969732,
                2130969733, 2130969734};


        public static int Book_bg_magnifier = 0;
        public static int Book_bg_read = 1;
        public static int Book_bg_toolbar = 2;
        /**
         * bg_magnifier 0x7f04006c = 2130968684 has the lowest id, so it is index 0 even though R.attr
         * lists it last.
         */
        public static int[] Book = {2130968684, 2130968685, 2130968686};

        public static int TextHelper_android_text = 0;
        public static int TextHelper_android_hint = 1;
        /**
         * These are framework attributes only. Indices 0 and 1 must match this order, text then hint.
         */
        public static int[] TextHelper = {
                android.R.attr.text,
                android.R.attr.hint
        };
    }

    /**
     * Xml resource id. It has the same name as R.drawable.ic_download but a different id.
     */
    public static final class xml {
        private xml() {
        }

        public static int ic_download = 0x7f160005;
    }
}
