package org.elvanor.more;

/**
 * Resource ids of this package, one nested class per resource type.
 */
public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        /**
         * Attribute IDs; R.styleable lists these same numbers when reading view attributes.
         */
        public static int bgInputField = 2130968682;
        public static int count = 2130969104;
        public static int horiSpacing = 2130969289;
        public static int inputFieldWidth = 2130969327;
        public static int size = 2130969773;
        public static int vertSpacing = 2130970094;
    }

    public static final class color {
        private color() {
        }

        /**
         * Color resource ID; it must match the packaged resource table.
         */
        public static int selector_send_verify_code = 2131100329;
    }

    /**
     * Drawable resource IDs; each number must match the packaged resources or the lookup fails.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int bg_home_chat = 2131230828;
        public static int bg_input = 2131230829;
        public static int bg_input_verify = 2131230830;
        public static int bg_main_login = 2131230836;
        public static int fade_main = 2131231037;
        public static int ic_country_default = 2131231110;
        public static int ic_platform_default = 2131231217;
    }

    /**
     * View IDs for the more module. Where a name also appears in org.elvanor.home.R.id, the
     * number is the same: iv_icon is 2131427935 and toolbar is 2131428512 in both. Layouts from either
     * module can be searched with either constant.
     */
    public static final class id {
        private id() {
        }

        /**
         * A view lookup matches only by this number, so the name exists only in source code. Editing a
         * number points that name at another view, or at no view.
         */
        public static int btn_load = 2131427495;
        public static int btn_send = 2131427503;
        public static int cb_choose = 2131427574;
        public static int cb_chooseAll = 2131427575;
        public static int cl_btns = 2131427606;
        public static int cl_root = 2131427611;
        public static int container = 2131427640;
        public static int delete_line = 2131427666;
        public static int divider = 2131427685;
        public static int divider_news = 2131427689;
        public static int divider_plan = 2131427690;
        public static int divider_sermon = 2131427691;
        public static int edit_text = 2131427709;
        public static int et_contact_info = 2131427717;
        public static int et_country = 2131427718;
        public static int et_country_code = 2131427719;
        public static int et_email = 2131427720;
        public static int et_ensure_pwd = 2131427721;
        public static int et_first_name = 2131427722;
        public static int et_insider_code = 2131427723;
        public static int et_last_name = 2131427725;
        public static int et_message = 2131427726;
        public static int et_new_pwd = 2131427727;
        public static int et_old_pwd = 2131427728;
        public static int et_password = 2131427729;
        public static int et_reset_pwd1 = 2131427732;
        public static int et_reset_pwd2 = 2131427733;
        public static int et_signature = 2131427734;
        public static int et_user_url = 2131427736;
        public static int fl_bug = 2131427805;
        public static int fl_create_account = 2131427809;
        public static int fl_register_find_pwd = 2131427812;
        public static int fl_suggestion = 2131427816;
        public static int flexbox_layout = 2131427819;
        public static int iv_avatar = 2131427891;
        public static int iv_back = 2131427893;
        public static int iv_cancel = 2131427904;
        public static int iv_country = 2131427911;
        public static int iv_delete = 2131427916;
        public static int iv_dot = 2131427918;
        public static int iv_download = 2131427919;
        public static int iv_grid = 2131427931;
        public static int iv_icon = 2131427935;
        public static int iv_logo = 2131427942;
        public static int iv_more_code = 2131427965;
        public static int iv_multi_select = 2131427968;
        public static int iv_photo = 2131427973;
        public static int iv_recommend_app = 2131427999;
        public static int iv_share = 2131428004;
        public static int iv_thumbnail = 2131428010;
        public static int layout_toolbar = 2131428026;
        public static int line = 2131428035;
        public static int line_bottom = 2131428038;
        public static int ll_article = 2131428047;
        public static int ll_ask = 2131428048;
        public static int ll_container = 2131428055;
        public static int ll_content = 2131428056;
        public static int ll_country_code = 2131428057;
        public static int ll_email_login = 2131428059;
        public static int ll_fb_login = 2131428060;
        public static int ll_gallery = 2131428061;
        public static int ll_google_login = 2131428062;
        public static int ll_phone = 2131428070;
        public static int ll_platform = 2131428071;
        public static int ll_privacy = 2131428073;
        public static int loading_layout = 2131428081;
        public static int main_content = 2131428084;
        /**
         * These fields are static but not final, so reassigning one at runtime changes every later
         * lookup that reads it.
         */
        public static int pb_switcher = 2131428234;
        public static int platform_view = 2131428241;
        public static int player_layout = 2131428243;
        /**
         * The rb_ IDs skip from 2131428258 to 2131428262, so they cannot be derived from one another
         * by offset either.
         */
        public static int rb_bug = 2131428257;
        public static int rb_email = 2131428258;
        public static int rb_suggestion = 2131428262;
        public static int rb_telephone = 2131428263;
        public static int rg_contact_type = 2131428275;
        public static int rg_feedback_type = 2131428276;
        public static int rl_root = 2131428288;
        public static int rootView = 2131428292;
        public static int rv_article = 2131428299;
        public static int rv_ask = 2131428300;
        public static int rv_gallery = 2131428310;
        public static int rv_help_list = 2131428312;
        public static int rv_list = 2131428314;
        /**
         * The sc_ IDs run from 2131428329 to 2131428337 with 2131428332 absent, so they cannot be
         * looped over as a contiguous range.
         */
        public static int sc_article = 2131428329;
        public static int sc_book = 2131428330;
        public static int sc_hymns = 2131428331;
        public static int sc_news = 2131428333;
        public static int sc_notification = 2131428334;
        public static int sc_plan = 2131428335;
        public static int sc_sermon = 2131428336;
        public static int sc_video = 2131428337;
        public static int scroll_view = 2131428345;
        public static int search_view = 2131428358;
        public static int sml_item_root = 2131428388;
        public static int switch_collect_analytics = 2131428440;
        public static int switch_collect_crash = 2131428441;
        public static int switch_collect_live_chat = 2131428442;
        public static int switch_compat = 2131428443;
        public static int switch_sync = 2131428444;
        public static int tab_layout = 2131428448;
        public static int til_country = 2131428493;
        public static int til_email = 2131428494;
        public static int til_ensure_pwd = 2131428495;
        public static int til_first_name = 2131428496;
        public static int til_insider_code = 2131428497;
        public static int til_last_name = 2131428498;
        public static int til_message = 2131428499;
        public static int til_new_pwd = 2131428500;
        public static int til_old_pwd = 2131428501;
        public static int til_password = 2131428502;
        public static int til_renew_pwd = 2131428503;
        public static int til_signature = 2131428504;
        public static int til_user_url = 2131428505;
        public static int toolbar = 2131428512;
        public static int tv_3rd_source = 2131428534;
        public static int tv_agree_privacy = 2131428537;
        public static int tv_app_info = 2131428541;
        public static int tv_app_name = 2131428542;
        public static int tv_app_version = 2131428543;
        public static int tv_bind_email = 2131428563;
        public static int tv_camera = 2131428565;
        public static int tv_clear_app_data = 2131428571;
        public static int tv_clear_cache = 2131428572;
        public static int tv_content = 2131428575;
        public static int tv_count = 2131428576;
        public static int tv_count_down = 2131428577;
        public static int tv_country = 2131428578;
        public static int tv_country_code = 2131428579;
        public static int tv_country_name = 2131428580;
        public static int tv_create_account = 2131428581;
        public static int tv_date = 2131428584;
        public static int tv_delete = 2131428586;
        public static int tv_delete_account = 2131428587;
        public static int tv_email = 2131428595;
        public static int tv_email_login = 2131428596;
        public static int tv_fb_login = 2131428601;
        public static int tv_fcm = 2131428602;
        public static int tv_find_pwd = 2131428603;
        public static int tv_gallery_title = 2131428604;
        public static int tv_get_again = 2131428605;
        public static int tv_google_login = 2131428606;
        public static int tv_intro_content = 2131428612;
        public static int tv_intro_title = 2131428613;
        public static int tv_login = 2131428618;
        public static int tv_logout = 2131428619;
        public static int tv_modify_pwd = 2131428624;
        public static int tv_msg_content = 2131428637;
        public static int tv_msg_date = 2131428638;
        public static int tv_msg_title = 2131428639;
        public static int tv_open_source = 2131428649;
        public static int tv_page_sync_prompt = 2131428651;
        public static int tv_phone = 2131428653;
        public static int tv_photo = 2131428654;
        public static int tv_privacy = 2131428675;
        public static int tv_progress = 2131428676;
        public static int tv_recovery_email = 2131428685;
        public static int tv_register = 2131428686;
        public static int tv_save = 2131428689;
        public static int tv_score = 2131428690;
        public static int tv_terms = 2131428721;
        public static int tv_title = 2131428724;
        public static int tv_update = 2131428732;
        public static int tv_user_help = 2131428733;
        public static int tv_user_register_ensure = 2131428735;
        public static int verify_code_view = 2131428759;
        public static int view_divider = 2131428770;
        public static int view_line = 2131428773;
        public static int view_pager = 2131428776;
        public static int view_switcher = 2131428781;
        public static int webview = 2131428796;
        public static int ll_chat_multi = 0x7f0b05df;
    }

    public static final class integer {
        private integer() {
        }

        /**
         * This is an integer resource ID, not the length limit itself; read the limit through
         * resources.
         */
        public static int feedback_max_length = 2131492878;
    }

    /**
     * Layout resource IDs; inflating with one loads that layout. Each screen and each list item has
     * its own number, for example item_hotline 2131624182 and item_hotline_phone 2131624183.
     */
    public static final class layout {
        private layout() {
        }

        public static int acitvity_register_ensure = 2131623964;
        public static int activity_about_app = 2131623965;
        public static int activity_about_us = 2131623966;
        public static int activity_chat = 2131623981;
        public static int activity_chat_privacy = 2131623982;
        public static int activity_contact_us = 2131623983;
        public static int activity_country_code = 2131623984;
        public static int activity_email_login = 2131623987;
        public static int activity_fcm_settings = 2131623989;
        public static int activity_feedback = 2131623990;
        public static int activity_find_pwd1 = 2131623991;
        public static int activity_find_pwd2 = 2131623992;
        public static int activity_find_pwd3 = 2131623993;
        public static int activity_gallery = 2131623994;
        public static int activity_gallery_list = 2131623995;
        public static int activity_license = 2131623999;
        public static int activity_main_login = 2131624003;
        public static int activity_privacy = 2131624010;
        public static int activity_recovery_email = 2131624011;
        public static int activity_settings = 2131624013;
        public static int activity_use_help = 2131624016;
        public static int activity_user_message = 2131624017;
        public static int activity_user_modify_pwd = 2131624018;
        public static int activity_user_msg_detail = 2131624019;
        public static int activity_user_profile = 2131624020;
        public static int contactus_list_notice = 2131624065;
        public static int dialog_privacy = 2131624092;
        public static int fragment_gospel_hotline = 2131624124;
        public static int fragment_leave_message = 2131624129;
        public static int fragment_third_chat_list = 2131624143;
        public static int fragment_three_party = 2131624144;
        public static int item_3rd_party = 2131624153;
        public static int item_chat_privacy = 2131624172;
        public static int item_church_gallery = 2131624173;
        public static int item_country_code = 2131624175;
        public static int item_gallery_image = 2131624178;
        public static int item_hotline = 2131624182;
        public static int item_hotline_phone = 2131624183;
        public static int item_recomm_app = 2131624218;
        public static int item_use_help = 2131624232;
        public static int item_user_msg = 2131624233;
        public static int layout_galley = 2131624255;
        public static int layout_marker_data_usage = 2131624267;
        public static int layout_messenger_button = 2131624268;
        public static int layout_verify_code_view = 2131624292;
        public static int popup_take_photo = 2131624402;
    }

    public static final class raw {
        private raw() {
        }

        /**
         * Raw resource ID; open its content through resources, not by file path.
         */
        public static int country = 2131886081;
    }

    public static final class string {
        private string() {
        }

        /**
         * This is the ID of the string resource, not the text; resolve it before using it as a channel
         * ID.
         */
        public static int fcm_channel_id = 2131952000;
        public static int app_error_occurred = 0x7f130037;
        public static int fcm_allow = 0x7f13017d;
        public static int fcm_help_info = 0x7f130183;
        public static int fcm_help_info_settings = 0x7f130184;
        public static int fcm_later = 0x7f130185;
        public static int fcm_to_settings = 0x7f130188;
        public static int settings_cache_data_cleared = 0x7f130236;
        public static int settings_data_cleared = 0x7f13023a;
    }

    public static final class style {
        private style() {
        }

        /**
         * Style resource IDs for applying themes; these are not attribute IDs.
         */
        public static int EmailPasswordTheme = 2132017401;
        public static int TilCounterStyle = 2132017739;
    }

    public static final class styleable {
        private styleable() {
        }

        /**
         * Array order sets the index constants below. PlatformView_size is 1, which selects
         * 2130969773, the value of R.attr.size.
         */
        public static int[] PlatformView = {
                2130969289, 2130969773, 2130970094
        };
        public static int PlatformView_horiSpacing = 0;
        public static int PlatformView_size = 1;
        public static int PlatformView_vertSpacing = 2;
        /**
         * VerifyCodeView_count is 1 and selects 2130969104, the same number as R.attr.count.
         */
        public static int[] VerifyCodeView = {
                2130968682, 2130969104, 2130969327
        };
        public static int VerifyCodeView_bgInputField = 0;
        public static int VerifyCodeView_count = 1;
        public static int VerifyCodeView_inputFieldWidth = 2;
    }

    public static final class xml {
        private xml() {
        }

        /**
         * XML resource ID; the file content is read through resources.
         */
        public static int file_paths = 2132148228;
    }
}
