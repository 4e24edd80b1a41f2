package org.elvanor.audio;

/**
 * Layout handles for inflation. The values rise with declaration order but are not contiguous.
 */
public final class R$layout {
    public static int activity_audio_download_queue = 2131623968;
    public static int activity_audio_multiple_choice = 2131623969;
    public static int activity_audio_offline = 2131623970;
    public static int activity_audio_offline_list = 2131623971;
    public static int activity_audio_recent = 2131623972;
    public static int activity_audio_setting = 2131623973;
    public static int activity_audio_sheet_list = 2131623974;
    public static int activity_audio_storage_setting = 2131623975;
    public static int activity_audio_timing = 2131623976;
    public static int activity_sermon_album_list = 2131624012;
    public static int dialog_audio_font_change = 2131624084;
    public static int dialog_audio_theme = 2131624085;
    public static int dialog_download_quality = 2131624088;
    public static int dialog_enter_playlist_name_audio = 2131624090;
    public static int dialog_list_download_quality = 2131624091;
    public static int dialog_song_detail_more = 2131624094;
    public static int dialog_song_player_more = 2131624095;
    public static int dialog_song_playlist = 2131624096;
    public static int dialog_song_theme = 2131624097;
    public static int dialog_song_volume = 2131624098;
    public static int dialog_sound_quality = 2131624099;
    public static int dialog_time_picker = 2131624100;
    public static int fragment_audio = 2131624111;
    public static int fragment_audio_home = 2131624112;
    public static int fragment_audio_recent = 2131624113;
    public static int fragment_audio_search = 2131624114;
    public static int fragment_audio_search_list = 2131624115;
    public static int fragment_audio_whole_search = 2131624116;
    public static int fragment_mine = 2131624130;
    /**
     * framgment_audio_detail is referenced under exactly this spelling. A reference using any
     * other spelling does not resolve.
     */
    public static int framgment_audio_detail = 2131624148;
    public static int include_audio_player = 2131624151;
    public static int include_rl_play_control_menu = 2131624152;
    public static int item_audio_album = 2131624154;
    public static int item_audio_detail_header = 2131624155;
    public static int item_audio_download = 2131624156;
    public static int item_audio_element = 2131624157;
    public static int item_audio_home_bottom_view = 2131624158;
    public static int item_audio_home_hymn_album = 2131624159;
    public static int item_audio_home_newest = 2131624160;
    public static int item_audio_home_sermon = 2131624161;
    public static int item_audio_kingdom_album = 2131624162;
    public static int item_audio_multiple_choice = 2131624163;
    public static int item_audio_newest_hymn = 2131624164;
    public static int item_audio_theme = 2131624165;
    /**
     * item_sermon_album_list is 2131624221, while the preceding item_audio_theme is 2131624165.
     * Offsets between layout ids carry no meaning.
     */
    public static int item_sermon_album_list = 2131624221;
    public static int item_song_sheet_small = 2131624223;
    public static int layout_audio_detail_toolbar = 2131624241;
    public static int layout_audio_no_data = 2131624242;
    public static int layout_lrc_album_page = 2131624263;
    public static int layout_sermon_text_page = 2131624286;
    public static int layout_tips_audio_player_swipe = 2131624289;
    public static int music_mine_head_item = 2131624358;
    public static int music_offline_audio_item = 2131624359;
    public static int music_offline_divider_item = 2131624360;
    public static int music_offline_title_item = 2131624361;
    public static int music_song_sheet_edit_item = 2131624362;
    public static int music_song_sheet_item = 2131624363;
    public static int nothing_audio_list = 2131624367;
    public static int nothing_audio_search = 2131624368;
    public static int nothing_download_manager = 2131624369;
    public static int notification = 2131624373;
    /**
     * notification (2131624373) and notification_big (2131624376) are two separate layouts.
     */
    public static int notification_big = 2131624376;
    public static int popup_edit_playlist = 2131624393;
    public static int popup_song_detail_more = 2131624400;
    public static int popup_song_player_more = 2131624401;
    public static int sermon_title_item = 2131624406;
    public static int sheet_dialog_video_add_to = 2131624407;
    public static int tips_audio_player_swipe = 2131624426;

    private R$layout() {
    }
}
