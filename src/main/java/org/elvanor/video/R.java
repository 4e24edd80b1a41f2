package org.elvanor.video;

/**
 * Resource ids of this package, one nested class per resource type.
 */
public final class R {
    private R() {
    }

    /**
     * View id fields for this module. Each holds 0 until the static block below runs, which happens on
     * the first read of any field.
     */
    public static final class id {
        public static int app_bar;
        public static int barrier;
        public static int bottom_fragment;
        public static int btn_retry;
        public static int cb_select;
        public static int cb_select_all;
        public static int cl_container;
        public static int divider;
        public static int divider_chat;
        public static int divider_description;
        public static int et_playlist_name;
        public static int iv_action_more;
        public static int iv_add;
        public static int iv_back;
        public static int iv_cancel;
        public static int iv_create_playlist;
        public static int iv_default_video_coin;
        public static int iv_delete;
        public static int iv_delete_back;
        public static int iv_multi_select;
        public static int iv_navigation;
        public static int iv_playlist;
        public static int iv_share;
        public static int iv_thumbnail;
        public static int iv_video_menu;
        public static int iv_video_thumbnail;
        public static int ll_add_to;
        public static int ll_chat;
        public static int ll_tab;
        public static int ll_video_title;
        public static int loading_layout;
        public static int loading_layout_root;
        public static int next_head_status;
        public static int nothing_icon;
        public static int nothing_text;
        public static int nothing_view;
        public static int player_layout;
        public static int rb_btn;
        public static int refresh_layout;
        public static int rl_container;
        public static int rootView;
        public static int rv_custom_playlist;
        public static int rv_group_list;
        public static int rv_list;
        public static int rv_playlist;
        public static int search_view;
        public static int side_fragment;
        public static int sml_layout;
        public static int tab_layout;
        public static int toolbar;
        public static int top_view;
        public static int tv_category_child_title;
        public static int tv_category_title;
        public static int tv_delete;
        public static int tv_next_play;
        public static int tv_next_play_land;
        public static int tv_playlist_name;
        public static int tv_playlist_title;
        public static int tv_playlist_video_count;
        public static int tv_prompt_info;
        public static int tv_publish_date;
        public static int tv_title;
        public static int tv_video_count;
        public static int tv_video_count_left;
        public static int tv_video_count_right;
        public static int tv_video_description;
        public static int tv_video_description_full;
        public static int tv_video_publish_date;
        public static int tv_video_showAll;
        public static int tv_video_title;
        public static int video_thumbnail_layout;
        public static int view_pager;
        public static int vp_description;
        public static int vs_toolbar;

        /**
         * Private so the class is used only through its static fields.
         */
        private id() {}
        static {
            app_bar = 2131427432;
            barrier = 2131427457;
            bottom_fragment = 2131427471;
            btn_retry = 2131427500;
            cb_select = 2131427578;
            cb_select_all = 2131427579;
            cl_container = 2131427609;
            divider = 2131427685;
            divider_chat = 2131427687;
            divider_description = 2131427688;
            et_playlist_name = 2131427730;
            iv_action_more = 2131427879;
            iv_add = 2131427880;
            iv_back = 2131427893;
            iv_cancel = 2131427904;
            iv_create_playlist = 2131427914;
            iv_default_video_coin = 2131427915;
            iv_delete = 2131427916;
            iv_delete_back = 2131427917;
            iv_multi_select = 2131427968;
            iv_navigation = 2131427970;
            iv_playlist = 2131427993;
            iv_share = 2131428004;
            iv_thumbnail = 2131428010;
            iv_video_menu = 2131428013;
            iv_video_thumbnail = 2131428015;
            ll_add_to = 2131428046;
            ll_chat = 2131428053;
            ll_tab = 2131428077;
            ll_video_title = 2131428080;
            loading_layout = 2131428081;
            loading_layout_root = 2131428082;
            next_head_status = 2131428195;
            nothing_icon = 2131428202;
            nothing_text = 2131428203;
            nothing_view = 2131428204;
            player_layout = 2131428243;
            rb_btn = 2131428256;
            refresh_layout = 2131428269;
            rl_container = 2131428283;
            rootView = 2131428292;
            rv_custom_playlist = 2131428307;
            rv_group_list = 2131428311;
            rv_list = 2131428314;
            rv_playlist = 2131428319;
            search_view = 2131428358;
            side_fragment = 2131428377;
            sml_layout = 2131428389;
            tab_layout = 2131428448;
            toolbar = 2131428512;
            top_view = 2131428522;
            tv_category_child_title = 2131428568;
            tv_category_title = 2131428569;
            tv_delete = 2131428586;
            tv_next_play = 2131428642;
            tv_next_play_land = 2131428643;
            tv_playlist_name = 2131428672;
            tv_playlist_title = 2131428673;
            tv_playlist_video_count = 2131428674;
            tv_prompt_info = 2131428678;
            tv_publish_date = 2131428679;
            tv_title = 2131428724;
            tv_video_count = 2131428737;
            tv_video_count_left = 2131428738;
            tv_video_count_right = 2131428739;
            tv_video_description = 2131428740;
            tv_video_description_full = 2131428741;
            tv_video_publish_date = 2131428742;
            tv_video_showAll = 2131428743;
            tv_video_title = 2131428744;
            video_thumbnail_layout = 2131428767;
            view_pager = 2131428776;
            vp_description = 2131428791;
            vs_toolbar = 2131428795;
        }
    }

    /**
     * Layout id fields for this module. Like the id class, each stays 0 until the static block runs on
     * first access.
     */
    public static final class layout {
        public static int activity_custom_playlist_list;
        public static int activity_video_category;
        public static int activity_video_player;
        public static int activity_video_playlist;
        public static int activity_video_search;
        public static int dialog_enter_playlist_name;
        public static int fragment_bottom;
        public static int fragment_side;
        public static int fragment_video;
        public static int fragment_video_pager;
        public static int item_custom_playlist_list;
        public static int item_player_video_header;
        public static int item_playlist;
        public static int item_thumbnail_title_date_lr_video;
        public static int item_thumbnail_title_date_tb_video;
        public static int item_video_category_row;
        public static int item_video_category_row_child;
        public static int item_video_playlist;
        public static int layout_activity_custom_playlist;
        public static int layout_no_video;
        public static int layout_no_wifi_video;
        public static int layout_video_delete;
        public static int layout_video_error;
        public static int playlist_dialog_video_add_to;
        public static int playlist_sheet_item_small;

        private layout() {}
        static {
            activity_custom_playlist_list = 2131623985;
            activity_video_category = 2131624021;
            activity_video_player = 2131624022;
            activity_video_playlist = 2131624023;
            activity_video_search = 2131624024;
            dialog_enter_playlist_name = 2131624089;
            fragment_bottom = 2131624119;
            fragment_side = 2131624142;
            fragment_video = 2131624146;
            fragment_video_pager = 2131624147;
            item_custom_playlist_list = 2131624176;
            item_player_video_header = 2131624213;
            item_playlist = 2131624214;
            item_thumbnail_title_date_lr_video = 2131624228;
            item_thumbnail_title_date_tb_video = 2131624230;
            item_video_category_row = 2131624234;
            item_video_category_row_child = 2131624235;
            item_video_playlist = 2131624237;
            layout_activity_custom_playlist = 2131624239;
            layout_no_video = 2131624276;
            layout_no_wifi_video = 2131624279;
            layout_video_delete = 2131624293;
            layout_video_error = 2131624294;
            playlist_dialog_video_add_to = 2131624390;
            playlist_sheet_item_small = 2131624391;
        }
    }

    public static final class plurals {
        public static int remove_video_description = 0x7f110014;
    }

    public static final class string {
        public static int delete_playlist_title = 0x7f1302a2;
    }
}
