package org.elvanor.video;

/**
 * Layout id fields for this module. Like the id class, each stays 0 until the static block runs on
 * first access.
 */
public final class R$layout {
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

    private R$layout() {}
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
