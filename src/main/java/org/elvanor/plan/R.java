package org.elvanor.plan;

/**
 * Resource ids of this package, one nested class per resource type.
 */
public final class R {
    private R() {
    }

    /**
     * Holds attribute ids only; the private constructor stops instantiation.
     */
    public static final class attr {
        private attr() {
        }

        public static int checkDrawable = 2130968950;
        /**
         * NumberView merges is_complete and is_today into its drawable state.
         */
        public static int is_complete = 2130969332;
        public static int is_today = 2130969333;
    }

    /**
     * Holds color resource ids only; the private constructor stops instantiation.
     */
    public static final class color {
        private color() {
        }

        public static int selector_plan_detail_day = 2131100324;
        public static int selector_plan_detail_started_date = 2131100325;
        public static int selector_plan_detail_started_day = 2131100326;
        public static int span = 0x7f0602c8;
    }

    /**
     * Holds dimension resource ids only; the private constructor stops instantiation.
     */
    public static final class dimen {
        private dimen() {
        }

        public static int plan_detail_video_width = 2131165948;
    }

    /**
     * Holds drawable resource ids only; the private constructor stops instantiation.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int bg_loading_plan = 2131230833;
        public static int bg_plan_start_btn = 2131230840;
        public static int bg_toolbar = 2131230851;
        public static int ic_check_finish = 2131231102;
        public static int ic_check_finish_solid = 2131231103;
        public static int ic_check_normal = 2131231104;
        public static int ic_favorite = 2131231131;
        public static int ic_favorite_black = 2131231132;
        public static int ic_favorite_white = 2131231135;
        public static int ic_font = 2131231137;
        public static int ic_no_plan = 2131231190;
        public static int ic_no_reminder = 2131231192;
        public static int ic_plan_article = 2131231213;
        public static int ic_plan_collect = 2131231214;
        public static int ic_plan_complete = 2131231215;
        public static int ic_trash = 2131231261;
        public static int pb_plan_on_going = 2131231335;
        /**
         * R.color has an id with the same name, so the class chosen decides which resource type is
         * meant.
         */
        public static int selector_plan_detail_day = 2131231345;
        public static int selector_plan_detail_started_day = 2131231346;
        public static int selector_week_array_bg = 2131231348;
    }

    /**
     * Holds fraction resource ids only; the private constructor stops instantiation.
     */
    public static final class fraction {
        private fraction() {
        }

        public static int vert_image_width_percent = 2131361801;
    }

    /**
     * Holds view ids only. Every value here is distinct, so two ids with similar names never point at
     * the same view.
     */
    public static final class id {
        private id() {
        }

        public static int btn_retry = 2131427500;
        public static int cb_collection = 2131427577;
        public static int cl_collection = 2131427607;
        public static int cl_complete = 2131427608;
        public static int cl_container = 2131427609;
        public static int divider = 2131427685;
        public static int et_reminder_label = 2131427731;
        public static int fl_backdrop = 2131427803;
        public static int fl_check = 2131427806;
        public static int fl_content = 2131427808;
        public static int fl_reminder_week = 2131427813;
        public static int header = 2131427847;
        public static int icon = 2131427858;
        public static int iv_add = 2131427880;
        public static int iv_back = 2131427893;
        public static int iv_backdrop = 2131427894;
        public static int iv_bg_blur = 2131427897;
        public static int iv_category = 2131427905;
        public static int iv_collect = 2131427908;
        public static int iv_complete = 2131427909;
        public static int iv_delete = 2131427916;
        public static int iv_font = 2131427926;
        public static int iv_in_progress = 2131427938;
        public static int iv_list = 2131427941;
        /**
         * iv_mask and mask are separate ids. A view tagged with one is not found by looking up the
         * other.
         */
        public static int iv_mask = 2131427960;
        public static int iv_menu = 2131427961;
        public static int iv_recommend = 2131427998;
        public static int iv_share = 2131428004;
        public static int iv_video_thumbnail = 2131428015;
        public static int ll_article = 2131428047;
        public static int ll_container = 2131428055;
        public static int ll_livechat = 2131428065;
        public static int ll_video = 2131428079;
        public static int loading_layout = 2131428081;
        public static int mask = 2131428087;
        public static int nothing_icon = 2131428202;
        public static int nothing_text = 2131428203;
        public static int nothing_view = 2131428204;
        /**
         * PlanCompleteTimer looks this id up in the item view and passes the view it finds to the
         * adapter's click handler.
         */
        public static int opt_iv_complete = 2131428213;
        public static int pb_progress = 2131428232;
        public static int percentRelativeLayout = 2131428237;
        public static int plan_complete = 2131428240;
        public static int recycler_view = 2131428268;
        public static int rl_content = 2131428284;
        public static int rl_title = 2131428290;
        /**
         * root_layout and root_view are distinct ids. Use the one the layout actually declares.
         */
        public static int root_layout = 2131428293;
        public static int root_view = 2131428294;
        public static int rv_article = 2131428299;
        public static int rv_day_filter = 2131428308;
        public static int rv_list = 2131428314;
        public static int rv_plans_in_progress = 2131428318;
        public static int rv_video = 2131428323;
        public static int scroll_view = 2131428345;
        public static int search_view = 2131428358;
        public static int sliding_tab_layout = 2131428384;
        public static int smart_refresh_layout = 2131428387;
        public static int status_view = 2131428428;
        public static int sw_reminder = 2131428438;
        public static int tick_view = 2131428492;
        public static int toolbar = 2131428512;
        public static int toolbar_divider = 2131428514;
        public static int tp_choose_time = 2131428524;
        public static int tv_cancel = 2131428566;
        public static int tv_chat_prompt = 2131428570;
        public static int tv_collect_cnt = 2131428573;
        public static int tv_completed_cnt = 2131428574;
        public static int tv_date = 2131428584;
        public static int tv_day_index = 2131428585;
        public static int tv_delete = 2131428586;
        public static int tv_hour_min_time = 2131428610;
        public static int tv_more = 2131428625;
        public static int tv_more_vert = 2131428636;
        public static int tv_number = 2131428645;
        public static int tv_percent = 2131428652;
        public static int tv_plan_catch_up = 2131428655;
        public static int tv_plan_days = 2131428656;
        public static int tv_plan_state = 2131428657;
        public static int tv_plan_stop = 2131428658;
        public static int tv_progress_plan = 2131428677;
        public static int tv_reminder_settings = 2131428687;
        public static int tv_save = 2131428689;
        public static int tv_share = 2131428705;
        public static int tv_start = 2131428715;
        public static int tv_title = 2131428724;
        public static int tv_week_array = 2131428746;
        public static int tv_week_repeat = 2131428747;
        public static int view = 2131428768;
        public static int view_pager = 2131428776;
        public static int view_shadow = 2131428779;
        public static int view_stub = 2131428780;
        /**
         * week_1 to week_7 are seven separate ids with consecutive values. Each one is referenced by
         * its own name.
         */
        public static int week_1 = 2131428797;
        public static int week_2 = 2131428798;
        public static int week_3 = 2131428799;
        public static int week_4 = 2131428800;
        public static int week_5 = 2131428801;
        public static int week_6 = 2131428802;
        public static int week_7 = 2131428803;
        public static int wv_content = 2131428814;
    }

    /**
     * Holds layout resource ids only; the private constructor stops instantiation.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_plan_article = 2131624005;
        public static int activity_plan_collection = 2131624006;
        public static int activity_plan_detail = 2131624007;
        public static int activity_plan_list = 2131624008;
        public static int activity_plan_search = 2131624009;
        public static int fragment_my_plan = 2131624131;
        public static int fragment_plan = 2131624134;
        public static int fragment_plan_detail = 2131624135;
        public static int fragment_plan_home = 2131624136;
        public static int fragment_reminder = 2131624140;
        public static int fragment_reminder_setting = 2131624141;
        public static int item_plan_collection = 2131624195;
        public static int item_plan_complete = 2131624196;
        public static int item_plan_complete_category = 2131624197;
        public static int item_plan_detail_article = 2131624198;
        public static int item_plan_detail_day = 2131624199;
        public static int item_plan_detail_started_article = 2131624200;
        public static int item_plan_detail_started_day = 2131624201;
        public static int item_plan_detail_started_video = 2131624202;
        public static int item_plan_detail_video = 2131624203;
        public static int item_plan_home = 2131624204;
        public static int item_plan_home_category = 2131624205;
        public static int item_plan_home_list_category = 2131624206;
        public static int item_plan_home_list_hori = 2131624207;
        public static int item_plan_home_list_vert = 2131624208;
        public static int item_plan_home_recommend = 2131624209;
        public static int item_plan_in_progress = 2131624210;
        public static int item_plan_list = 2131624211;
        public static int item_plan_search_list = 2131624212;
        public static int item_reminder = 2131624219;
        public static int layout_no_wifi_plan = 2131624278;
        /**
         * The plain and _long reminder week layouts have distinct ids, so each must be inflated by its
         * own name.
         */
        public static int layout_plan_reminder_week = 2131624282;
        public static int layout_plan_reminder_week_long = 2131624283;
        /**
         * nothing_my_plan and nothing_plan_reminder are separate empty-state layouts.
         */
        public static int nothing_my_plan = 2131624370;
        public static int nothing_plan_reminder = 2131624371;
        public static int popup_plan_detail = 2131624397;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] CenterCheckBox = {2130968950};
        public static int CenterCheckBox_checkDrawable = 0;
        public static int[] NumberView = {2130969332, 2130969333};
        /**
         * These index the array above: is_complete is at 0 and is_today is at 1.
         */
        public static int NumberView_is_complete = 0;
        public static int NumberView_is_today = 1;
    }
}
