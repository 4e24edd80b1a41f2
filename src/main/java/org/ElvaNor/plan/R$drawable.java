package org.elvanor.plan;

/**
 * Holds drawable resource ids only; the private constructor stops instantiation.
 */
public final class R$drawable {
    private R$drawable() {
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
     * R$color has an id with the same name, so the class chosen decides which resource type is
     * meant.
     */
    public static int selector_plan_detail_day = 2131231345;
    public static int selector_plan_detail_started_day = 2131231346;
    public static int selector_week_array_bg = 2131231348;
}
