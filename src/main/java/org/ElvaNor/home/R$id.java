package org.elvanor.home;

/**
 * View IDs for the home module. Where a name also appears in org.elvanor.more.R$id, the
 * number is the same there: tv_title is 2131428724 in both, so either constant finds the same
 * view.
 */
public final class R$id {

    private R$id() {
    }

    /**
     * These fields are static but not final, so reassigning one at runtime changes every later
     * lookup that reads it.
     */
    public static int app_bar = 2131427432;
    public static int banner = 2131427448;
    public static int banner_image = 2131427449;
    public static int book_state = 2131427467;
    public static int cl_book_case_parent = 2131427604;
    public static int cl_container = 2131427609;
    public static int cl_thumbnail = 2131427613;
    public static int collapsing_toolbar = 2131427624;
    public static int coordinator_layout = 2131427649;
    public static int guideline = 2131427844;
    public static int item_loading_layout = 2131427877;
    public static int iv_backdrop = 2131427894;
    public static int iv_background = 2131427895;
    public static int iv_cover = 2131427912;
    public static int iv_icon = 2131427935;
    public static int iv_navigation = 2131427970;
    public static int iv_q = 2131427994;
    public static int iv_thumbnail = 2131428010;
    public static int iv_video_thumbnail = 2131428015;
    public static int ll_tab = 2131428077;
    public static int loading_layout = 2131428081;
    public static int refresh_layout = 2131428269;
    public static int rv_list = 2131428314;
    public static int tab_layout = 2131428448;
    public static int toolbar = 2131428512;
    public static int tv_banner_date = 2131428560;
    public static int tv_banner_tag = 2131428561;
    public static int tv_banner_title = 2131428562;
    public static int tv_count = 2131428576;
    public static int tv_current_tag = 2131428582;
    public static int tv_image_num = 2131428611;
    public static int tv_mode_title = 2131428623;
    public static int tv_number = 2131428645;
    public static int tv_publish_date = 2131428679;
    public static int tv_read_more = 2131428682;
    public static int tv_summary = 2131428718;
    public static int tv_tag = 2131428719;
    public static int tv_tag_title = 2131428720;
    public static int tv_title = 2131428724;
    public static int tv_title2 = 2131428725;
    public static int view_divider = 2131428770;
    public static int view_pager = 2131428776;
}
