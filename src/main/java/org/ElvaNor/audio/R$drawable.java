package org.elvanor.audio;

/**
 * Drawable handles rise with declaration order but have gaps: audio_volume_seek_progress is
 * 2131230810 and the next, below_shadow, is 2131230814. Never derive one id by adding an offset to
 * another.
 */
public final class R$drawable {
    public static int above_shadow = 2131230805;
    public static int audio_bottom_seek_progress = 2131230806;
    public static int audio_download_manager_s2 = 2131230807;
    public static int audio_offline_s2 = 2131230808;
    public static int audio_recent_player_s2 = 2131230809;
    public static int audio_volume_seek_progress = 2131230810;
    public static int below_shadow = 2131230814;
    /**
     * Day and night variants are separate ids, bg_audio_album 2131230816 and bg_audio_album_night
     * 2131230817. Choosing between them is up to the caller.
     */
    public static int bg_audio_album = 2131230816;
    public static int bg_audio_album_night = 2131230817;
    public static int bg_audio_kingdom_album = 2131230818;
    public static int bg_audio_kingdom_album_night = 2131230819;
    public static int bg_btn_weak = 2131230823;
    public static int bg_lrc_adjust = 2131230834;
    public static int bg_popup_b16 = 2131230841;
    public static int bottom_progressbar_miniplayer = 2131230854;
    public static int divider_list_item = 2131230946;
    public static int download_progress = 2131230951;
    public static int drawable_saved_path_progressbar = 2131230952;
    /**
     * The exo_icon_* handles are distinct from the ic_audio_controller_* and ic_player_* handles
     * below, even where the names describe the same action.
     */
    public static int exo_icon_next = 2131230978;
    public static int exo_icon_pause = 2131230979;
    public static int exo_icon_play = 2131230980;
    public static int exo_icon_previous = 2131230981;
    public static int ic_album_sermon = 2131231049;
    public static int ic_audio_add_to = 2131231058;
    public static int ic_audio_clear = 2131231059;
    public static int ic_audio_controller_next = 2131231060;
    public static int ic_audio_controller_pause = 2131231061;
    public static int ic_audio_controller_play = 2131231062;
    public static int ic_audio_controller_previous = 2131231063;
    public static int ic_audio_guide_arrow = 2131231064;
    public static int ic_audio_local = 2131231065;
    public static int ic_audio_lrc_change = 2131231066;
    public static int ic_audio_lrc_copy = 2131231067;
    public static int ic_audio_lrc_font = 2131231068;
    public static int ic_audio_lrc_update = 2131231069;
    public static int ic_audio_movie = 2131231070;
    public static int ic_audio_mv_label = 2131231071;
    public static int ic_audio_my_song_list = 2131231072;
    public static int ic_audio_online = 2131231073;
    public static int ic_audio_progressbar_thumb = 2131231074;
    public static int ic_audio_progressbar_thumb_touch = 2131231075;
    public static int ic_audio_quality_high = 2131231076;
    public static int ic_audio_sound = 2131231077;
    public static int ic_audio_theme = 2131231078;
    public static int ic_audio_volume = 2131231079;
    public static int ic_audio_volume_off = 2131231080;
    /**
     * ic_auido_local (2131231081) and ic_audio_local (2131231065) are two separate handles.
     * Referring to one in place of the other loads a different drawable.
     */
    public static int ic_auido_local = 2131231081;
    public static int ic_circle = 2131231106;
    public static int ic_delete_round = 2131231113;
    public static int ic_download = 2131231114;
    public static int ic_download_error = 2131231116;
    public static int ic_download_ing = 2131231117;
    public static int ic_download_multiple = 2131231119;
    public static int ic_download_pause = 2131231120;
    public static int ic_download_upgrade = 2131231122;
    public static int ic_download_wait = 2131231123;
    public static int ic_downloaded = 2131231124;
    public static int ic_edit_sheet = 2131231126;
    public static int ic_favorite = 2131231131;
    public static int ic_favorite_border = 2131231133;
    public static int ic_favorite_border_white = 2131231134;
    public static int ic_lrc_time_reset = 2131231155;
    public static int ic_minus_lrc = 2131231157;
    public static int ic_mmp_default = 2131231158;
    public static int ic_mmp_sermon_default = 2131231159;
    public static int ic_multiple_add_to = 2131231180;
    public static int ic_music_media_controller_queue = 2131231181;
    public static int ic_my_song_move = 2131231182;
    public static int ic_no_audio = 2131231185;
    public static int ic_no_download = 2131231187;
    public static int ic_notification = 2131231197;
    public static int ic_play_pause_bg = 2131231218;
    public static int ic_player_download_update = 2131231219;
    public static int ic_player_normal = 2131231220;
    public static int ic_player_pause = 2131231221;
    public static int ic_player_play = 2131231222;
    public static int ic_player_play_back = 2131231223;
    public static int ic_player_shuffle = 2131231225;
    public static int ic_plus_lrc = 2131231229;
    public static int ic_repeat_all = 2131231237;
    public static int ic_repeat_one = 2131231238;
    public static int ic_shuffle_google = 2131231242;
    public static int ic_song_renew = 2131231243;
    public static int ic_sort = 2131231244;
    /**
     * These lrc_* drawable handles share names with the iv_lrc_* view ids in R$id but not values.
     * For example, lrc_blue is 2131231282 and iv_lrc_blue is 2131427943.
     */
    public static int lrc_blue = 2131231282;
    public static int lrc_color_selected = 2131231283;
    public static int lrc_color_selected_yellow = 2131231284;
    public static int lrc_green = 2131231285;
    public static int lrc_orange = 2131231286;
    public static int lrc_pink = 2131231287;
    public static int lrc_pink2 = 2131231288;
    public static int lrc_play = 2131231289;
    public static int lrc_purple = 2131231290;
    public static int lrc_red = 2131231291;
    public static int lrc_yellow = 2131231292;
    public static int notification_selector = 2131231329;
    public static int progress_holo = 2131231336;
    public static int selector_ic_audio_player_collect = 2131231340;
    public static int selector_ic_audio_player_collect_hymn = 2131231341;
    public static int selector_ic_download_list = 2131231342;
    public static int selector_ic_song_volume = 2131231343;
    public static int song_theme_default = 2131231357;
    public static int song_theme_default_night = 2131231358;
    public static int song_theme_mask = 2131231359;
    public static int song_theme_meteor = 2131231360;
    public static int spinner_48_inner_holo = 2131231361;
    public static int spinner_48_outer_holo = 2131231362;

    /**
     * The private constructor keeps the class from being instantiated. It only carries static
     * handles.
     */
    private R$drawable() {
    }
}
