package org.elvanor.cag;

/**
 * View id constants. Each value must match the packaged resource table, or lookups by id fail.
 */
public final class R$id {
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

    private R$id() {
    }
}
