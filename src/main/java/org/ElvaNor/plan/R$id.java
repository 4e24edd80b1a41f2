package org.elvanor.plan;

/**
 * Holds view ids only. Every value here is distinct, so two ids with similar names never point at
 * the same view.
 */
public final class R$id {
    private R$id() {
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
