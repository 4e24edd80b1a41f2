package org.elvanor.cag;

/**
 * Resource ids of this package, one nested class per resource type.
 */
public final class R {
    private R() {
    }

    /**
     * Resource id constants. Values must match the packaged resources.
     */
    public static final class animator {
        public static int splash_tips_anim = 2130837531;

        private animator() {
        }
    }

    /**
     * Resource id constants. Values must match the packaged resources.
     */
    public static final class dimen {
        public static int body1 = 2131165270;

        public static int body2 = 2131165271;

        public static int caption1 = 2131165275;

        public static int caption2 = 2131165276;

        public static int caption3 = 2131165277;

        public static int guide_bottom = 2131165623;

        public static int number1 = 2131165943;

        public static int number2 = 2131165944;

        public static int number3 = 2131165945;

        public static int number4 = 2131165946;

        public static int number5 = 2131165947;

        public static int title1 = 2131165966;

        public static int title2 = 2131165967;

        public static int title3 = 2131165968;

        public static int title4 = 2131165969;

        public static int user_pop_radius = 2131165980;

        /**
         * The private constructor keeps this class a holder of ids only.
         */
        private dimen() {
        }
    }

    /**
     * Resource id constants. Values must match the packaged resources.
     */
    public static final class drawable {
        public static int bg_scroll_bar = 2131230846;

        private drawable() {
        }
    }

    /**
     * View id constants. Each value must match the packaged resource table, or lookups by id fail.
     */
    public static final class id {
        public static int app_bar = 2131427432;

        public static int bottomBar = 2131427470;

        public static int btn_start = 2131427504;

        public static int chat_button1 = 2131427585;

        public static int chat_button2 = 2131427586;

        public static int chat_popup = 2131427587;

        public static int cl_root = 2131427611;

        public static int drawer_layout = 2131427702;

        public static int fl_root_view = 2131427814;

        public static int fl_start = 2131427815;

        /**
         * FragmentNavigator uses this container id when it switches fragments, including the lookup
         * done when no fragment is current.
         */
        public static int frame_content = 2131427826;

        public static int guide1 = 2131427838;

        public static int guide2 = 2131427839;

        public static int guide3 = 2131427840;

        public static int guide4 = 2131427841;

        public static int guide_view = 2131427842;

        public static int guide_view_pager = 2131427843;

        public static int guideline = 2131427844;

        public static int home_chat_container = 2131427854;

        public static int iv_audio_search = 2131427889;

        public static int iv_audio_setting = 2131427890;

        public static int iv_back = 2131427893;

        public static int iv_bg = 2131427896;

        public static int iv_book_menu = 2131427901;

        public static int iv_book_search = 2131427902;

        public static int iv_cancel = 2131427904;

        public static int iv_guide_bg = 2131427932;

        public static int iv_logo = 2131427942;

        public static int iv_plan_search = 2131427974;

        public static int iv_video_custom_playlist = 2131428012;

        public static int iv_video_search = 2131428014;

        public static int ll_guide_parent = 2131428063;

        public static int sv_guide_one = 2131428437;

        public static int tab_book = 2131428446;

        public static int tab_home = 2131428447;

        public static int tab_music = 2131428449;

        public static int tab_plan = 2131428450;

        public static int tab_video = 2131428451;

        public static int toolbar = 2131428512;

        public static int tv_guide_one = 2131428609;

        public static int tv_terms = 2131428721;

        public static int tv_text = 2131428722;

        public static int vf_toolbar = 2131428765;

        private id() {
        }
    }

    /**
     * Resource id constants. Values must match the packaged resources.
     */
    public static final class integer {
        public static int alert_dialog_width = 2131492866;

        private integer() {
        }
    }

    /**
     * Layout id constants. Values must match the packaged resources, or inflation by id fails.
     */
    public static final class layout {
        public static int activity_main = 2131624002;

        public static int activity_splash = 2131624014;

        public static int fragment_guide = 2131624125;

        public static int layout_chat_popup = 2131624246;

        public static int layout_content = 2131624247;

        public static int layout_custom_dialog_title_view = 2131624248;

        public static int layout_main_guide_view = 2131624264;

        public static int layout_main_tips_one = 2131624265;

        public static int layout_main_tips_two = 2131624266;

        private layout() {
        }
    }

    /**
     * Resource id constants. Values must match the packaged resources.
     */
    public static final class menu {
        public static int bottom_tabs = 2131689472;

        private menu() {
        }
    }

    /**
     * Resource id constants. Values must match the packaged resources.
     */
    public static final class mipmap {
        public static int ic_launcher = 2131755008;

        public static int ic_launcher_background = 2131755009;

        public static int ic_launcher_foreground = 2131755010;

        private mipmap() {
        }
    }

    /**
     * String resource ids. Values must match the packaged resource table, and the private constructor
     * prevents instances.
     */
    public static final class string {
        public static int com_crashlytics_android_build_id = 2131951861;

        public static int default_web_client_id = 2131951928;

        public static int firebase_database_url = 2131952015;

        public static int gcm_defaultSenderId = 2131952017;

        public static int google_api_key = 2131952018;

        public static int google_app_id = 2131952019;

        public static int google_crash_reporting_api_key = 2131952020;

        public static int google_storage_bucket = 2131952021;

        public static int project_id = 2131952180;

        private string() {
        }
    }
}
