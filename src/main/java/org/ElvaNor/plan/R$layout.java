package org.elvanor.plan;

/**
 * Holds layout resource ids only; the private constructor stops instantiation.
 */
public final class R$layout {
    private R$layout() {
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
