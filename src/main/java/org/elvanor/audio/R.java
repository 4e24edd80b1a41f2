package org.elvanor.audio;

/**
 * Resource ids of this package, one nested class per resource type.
 */
public final class R {
    private R() {
    }

    /**
     * Animation resource handles. The fields are non-final, so they are not compile-time constants and
     * cannot be switch case labels.
     */
    public static final class anim {
        public static int activity_slide_in_down = 2130771980;
        public static int activity_slide_in_up = 2130771981;
        public static int activity_slide_out_down = 2130771982;
        public static int activity_slide_out_up = 2130771983;

        private anim() {
        }
    }

    /**
     * Attribute ids. The colorIcon, colorNormal and colorTitle values, the lrc* group,
     * seekBarRotation, stopDrawable and tintColor reappear as entries of the R.styleable arrays.
     */
    public static final class attr {
        public static int colorIcon = 2130969032;
        public static int colorNormal = 2130969033;
        public static int colorTitle = 2130969049;
        /**
         * The lrc* ids run consecutively from 2130969479 to 2130969492, in the same order as the
         * SongLrcView array.
         */
        public static int lrcAnimationDuration = 2130969479;
        public static int lrcCurrentTextColor = 2130969480;
        public static int lrcDividerHeight = 2130969481;
        public static int lrcDrawSize = 2130969482;
        public static int lrcLabel = 2130969483;
        public static int lrcNormalTextColor = 2130969484;
        public static int lrcPadding = 2130969485;
        public static int lrcPlayDrawable = 2130969486;
        public static int lrcTextSize = 2130969487;
        public static int lrcTimeTextColor = 2130969488;
        public static int lrcTimeTextSize = 2130969489;
        public static int lrcTimelineColor = 2130969490;
        public static int lrcTimelineHeight = 2130969491;
        public static int lrcTimelineTextColor = 2130969492;
        public static int seekBarRotation = 2130969722;
        public static int stopDrawable = 2130969881;
        public static int tintColor = 2130970003;

        private attr() {
        }
    }

    public static final class bool {
        /**
         * This is a handle only. The boolean itself is read from resources through this id.
         */
        public static int num_title_is_include_font_padding = 2131034117;

        private bool() {
        }
    }

    public static final class color {
        /**
         * This is a handle only. Resolve it through the context's resources to get the colour.
         */
        public static int selector_audio_lrc_font_change = 2131100321;

        private color() {
        }
        public static int main = 0x7f0601ff;
        public static int text1 = 0x7f0602b4;
        public static int text3 = 0x7f0602b6;
    }

    /**
     * Drawable handles rise with declaration order but have gaps: audio_volume_seek_progress is
     * 2131230810 and the next, below_shadow, is 2131230814. Never derive one id by adding an offset to
     * another.
     */
    public static final class drawable {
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
         * These lrc_* drawable handles share names with the iv_lrc_* view ids in R.id but not values.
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
        private drawable() {
        }
    }

    public static final class fraction {
        /**
         * These are fraction resource handles. Read them as fractions, not as integers or dimensions.
         */
        public static int audio_player_time_margin_percent = 2131361792;
        public static int lrc_divider_height = 2131361797;

        private fraction() {
        }
    }

    /**
     * View ids. These fields are public, static and non-final, so they are not compile-time constants.
     * They cannot be switch case labels, and an assignment to one changes it for every later reader.
     */
    public static final class id {
        public static int CW270 = 2131427336;
        public static int CW90 = 2131427337;
        public static int action_next = 2131427413;
        public static int action_play_pause = 2131427414;
        public static int action_prev = 2131427415;
        public static int action_quit = 2131427416;
        public static int app_bar = 2131427432;
        public static int app_bar_layout = 2131427433;
        public static int ask_every_time = 2131427436;
        /**
         * audio_music_controller (2131427438) and music_controller (2131428181) are different ids. A
         * lookup with one will not find a view declared with the other.
         */
        public static int audio_music_controller = 2131427438;
        public static int audio_select_quality = 2131427439;
        public static int badge_view = 2131427446;
        public static int bar_player_lrc_loading = 2131427453;
        public static int bar_player_menu_volume = 2131427454;
        public static int bar_player_progress = 2131427455;
        public static int bottom_view = 2131427473;
        /**
         * The four btn_after_* ids are consecutive (2131427485 to 2131427488), but the minute counts
         * in their names are not encoded in the values. A handler must compare each id explicitly.
         */
        public static int btn_after_15Min = 2131427485;
        public static int btn_after_30Min = 2131427486;
        public static int btn_after_45Min = 2131427487;
        public static int btn_after_60Min = 2131427488;
        public static int btn_cancel = 2131427489;
        public static int btn_cancel_all = 2131427490;
        public static int btn_close_timing = 2131427491;
        public static int btn_custom_setting = 2131427492;
        public static int btn_minus_lrc = 2131427497;
        public static int btn_plus_lrc = 2131427498;
        public static int btn_retry = 2131427500;
        public static int btn_start_all = 2131427505;
        public static int bv_list_size = 2131427508;
        public static int cb_choose = 2131427574;
        public static int cb_choose_offline = 2131427576;
        public static int cb_select_all = 2131427579;
        public static int cl_song_content = 2131427612;
        public static int click_mask = 2131427618;
        public static int collapsing_toolbar = 2131427624;
        public static int container_shuffle = 2131427641;
        public static int delete = 2131427665;
        public static int divider_tabs = 2131427692;
        public static int et_playlist_name = 2131427730;
        public static int fl_album_img = 2131427802;
        public static int fl_container = 2131427807;
        public static int fl_next = 2131427811;
        public static int fluency_quality = 2131427822;
        public static int group_timing_select = 2131427835;
        /**
         * guideline and guideline1 are separate ids, 2131427844 and 2131427845.
         */
        public static int guideline = 2131427844;
        public static int guideline1 = 2131427845;
        public static int hd_quality = 2131427846;
        public static int high_quality = 2131427850;
        public static int icon_group = 2131427859;
        public static int image = 2131427866;
        public static int iv_add = 2131427880;
        public static int iv_album = 2131427881;
        public static int iv_audio_album = 2131427883;
        public static int iv_audio_clear = 2131427884;
        public static int iv_audio_detail_collect = 2131427885;
        public static int iv_audio_offline = 2131427886;
        public static int iv_audio_player_volume = 2131427887;
        public static int iv_audio_queue = 2131427888;
        public static int iv_back = 2131427893;
        /**
         * iv_bg_play (2131427898) and iv_bg_player (2131427899) are adjacent but distinct ids.
         */
        public static int iv_bg_play = 2131427898;
        public static int iv_bg_player = 2131427899;
        public static int iv_cancel = 2131427904;
        public static int iv_create_playlist = 2131427914;
        public static int iv_delete = 2131427916;
        public static int iv_download = 2131427919;
        public static int iv_download_manager = 2131427920;
        public static int iv_download_quality = 2131427921;
        public static int iv_download_status = 2131427922;
        public static int iv_edit_sheet = 2131427924;
        public static int iv_foreground = 2131427929;
        public static int iv_hand = 2131427933;
        public static int iv_left = 2131427940;
        /**
         * Each lrc colour has a plain id and a _selected id, usually adjacent, such as iv_lrc_blue
         * 2131427943 and iv_lrc_blue_selected 2131427944. Pink breaks the pattern: iv_lrc_pink
         * 2131427949, iv_lrc_pink2 2131427950, iv_lrc_pink2_selected 2131427951, iv_lrc_pink_selected
         * 2131427952. Never find the _selected id by adding 1.
         */
        public static int iv_lrc_blue = 2131427943;
        public static int iv_lrc_blue_selected = 2131427944;
        public static int iv_lrc_green = 2131427945;
        public static int iv_lrc_green_selected = 2131427946;
        public static int iv_lrc_orange = 2131427947;
        public static int iv_lrc_orange_selected = 2131427948;
        public static int iv_lrc_pink = 2131427949;
        public static int iv_lrc_pink2 = 2131427950;
        public static int iv_lrc_pink2_selected = 2131427951;
        public static int iv_lrc_pink_selected = 2131427952;
        public static int iv_lrc_purple = 2131427953;
        public static int iv_lrc_purple_selected = 2131427954;
        public static int iv_lrc_red = 2131427955;
        public static int iv_lrc_red_selected = 2131427956;
        public static int iv_lrc_time_reset = 2131427957;
        public static int iv_lrc_yellow = 2131427958;
        public static int iv_lrc_yellow_selected = 2131427959;
        public static int iv_more = 2131427963;
        public static int iv_multi_select = 2131427968;
        public static int iv_mv = 2131427969;
        public static int iv_offline_audio = 2131427971;
        public static int iv_onlineTheme = 2131427972;
        public static int iv_play_next = 2131427975;
        public static int iv_play_pause = 2131427976;
        public static int iv_play_previous = 2131427977;
        /**
         * iv_player_album, iv_audio_album and iv_album are three distinct ids. Each matches only the
         * view that declares it.
         */
        public static int iv_player_album = 2131427978;
        public static int iv_player_back = 2131427979;
        public static int iv_player_collect = 2131427980;
        public static int iv_player_download = 2131427981;
        public static int iv_player_more = 2131427982;
        public static int iv_player_mv = 2131427983;
        public static int iv_player_next = 2131427984;
        public static int iv_player_play_bg = 2131427985;
        public static int iv_player_play_pause = 2131427986;
        public static int iv_player_prev = 2131427987;
        public static int iv_player_queue = 2131427988;
        public static int iv_player_repeat = 2131427989;
        public static int iv_player_share = 2131427990;
        public static int iv_player_shuffle = 2131427991;
        public static int iv_player_shuffle_bg = 2131427992;
        public static int iv_recent_player = 2131427997;
        /**
         * iv_renewMark (2131428001) and renewMark (2131428270) are different ids. findViewById with
         * one will not return a view declared with the other.
         */
        public static int iv_renewMark = 2131428001;
        public static int iv_right = 2131428002;
        public static int iv_search = 2131428003;
        public static int iv_shuffle = 2131428005;
        public static int iv_song_sheet = 2131428006;
        public static int iv_sort = 2131428007;
        public static int iv_theme_select_ol = 2131428008;
        public static int iv_three_dot = 2131428009;
        public static int layout_setting_download_quality = 2131428021;
        public static int layout_setting_sound_quality = 2131428022;
        public static int layout_song_info = 2131428023;
        public static int layout_status_icon = 2131428024;
        public static int layout_time_area = 2131428025;
        public static int layout_type = 2131428027;
        public static int left_drawer = 2131428032;
        public static int line = 2131428035;
        public static int line_bottom = 2131428038;
        public static int line_center = 2131428039;
        /**
         * list, rv_list and recycler_view are three separate ids, 2131428042, 2131428314 and
         * 2131428268.
         */
        public static int list = 2131428042;
        public static int ll_add_to = 2131428046;
        public static int ll_audio_controller = 2131428049;
        public static int ll_audio_detail_collect = 2131428050;
        public static int ll_audio_timing = 2131428051;
        public static int ll_hymnInfo = 2131428064;
        public static int ll_play_control = 2131428072;
        public static int loading_layout = 2131428081;
        public static int low_quality = 2131428083;
        public static int media_actions = 2131428141;
        public static int media_titles = 2131428143;
        public static int music_controller = 2131428181;
        public static int mv_icon = 2131428182;
        public static int nothing_download_view = 2131428201;
        public static int nothing_icon = 2131428202;
        public static int nothing_text = 2131428203;
        public static int nothing_view = 2131428204;
        public static int pb_external_space = 2131428230;
        public static int pb_prepare = 2131428231;
        public static int pb_sdCard_space = 2131428233;
        public static int progress = 2131428249;
        public static int rb_external = 2131428259;
        public static int rb_sdCard = 2131428261;
        public static int recycler_view = 2131428268;
        public static int renewMark = 2131428270;
        public static int rl_audio_offline = 2131428281;
        public static int rl_audio_offline_info = 2131428282;
        public static int rl_download_manager = 2131428285;
        public static int rl_external_info = 2131428286;
        public static int rl_recent_player = 2131428287;
        public static int rl_sdCard_info = 2131428289;
        /**
         * root and rootView are separate ids, 2131428291 and 2131428292, and cannot be used
         * interchangeably.
         */
        public static int root = 2131428291;
        public static int rootView = 2131428292;
        public static int rv_audio = 2131428301;
        public static int rv_audio_album = 2131428302;
        public static int rv_audio_list = 2131428303;
        public static int rv_audio_offline = 2131428304;
        public static int rv_audio_search_list = 2131428305;
        public static int rv_audio_theme = 2131428306;
        public static int rv_download_list = 2131428309;
        public static int rv_list = 2131428314;
        public static int rv_mine_list = 2131428315;
        public static int rv_newest_hymn = 2131428317;
        public static int rv_playlist = 2131428319;
        public static int rv_song_theme = 2131428322;
        public static int scroll_sermon_text = 2131428344;
        public static int scroll_view = 2131428345;
        public static int search_view = 2131428358;
        public static int sermon_img = 2131428364;
        public static int sermon_list = 2131428365;
        public static int sermon_title_layout = 2131428366;
        public static int shadow = 2131428367;
        public static int shc = 2131428370;
        public static int shuffle_bn = 2131428376;
        public static int sliding_tab_layout = 2131428384;
        public static int song_title_text = 2131428394;
        public static int start_btn = 2131428422;
        public static int status_bar = 2131428425;
        public static int switch_cache_download = 2131428439;
        public static int tabs = 2131428452;
        public static int tabs_audios = 2131428453;
        public static int taskManager_view = 2131428467;
        public static int task_pb = 2131428468;
        public static int text = 2131428473;
        public static int theme_mask = 2131428491;
        public static int title = 2131428507;
        public static int title_view = 2131428510;
        /**
         * toolbar, toolbar_title, tv_toolbar and tv_toolbar_title are four distinct ids. A lookup must
         * use the exact one the layout declares.
         */
        public static int toolbar = 2131428512;
        public static int toolbar_shadow = 2131428515;
        public static int toolbar_title = 2131428516;
        public static int top_content = 2131428519;
        public static int top_line = 2131428520;
        public static int top_view = 2131428522;
        public static int tp_song_timing = 2131428525;
        public static int tv_action_more = 2131428535;
        public static int tv_album_title = 2131428538;
        public static int tv_audio_add_to = 2131428544;
        public static int tv_audio_album_title = 2131428545;
        public static int tv_audio_count = 2131428546;
        public static int tv_audio_detail_collect = 2131428547;
        public static int tv_audio_detail_delete = 2131428548;
        public static int tv_audio_detail_download = 2131428549;
        public static int tv_audio_detail_play_mv = 2131428550;
        public static int tv_audio_detail_share = 2131428551;
        public static int tv_audio_detail_title = 2131428552;
        public static int tv_audio_detail_type = 2131428553;
        public static int tv_audio_download_path = 2131428554;
        public static int tv_audio_offline_count = 2131428555;
        public static int tv_audio_offline_type = 2131428556;
        public static int tv_audio_scan = 2131428557;
        public static int tv_audio_title = 2131428558;
        public static int tv_audio_type = 2131428559;
        public static int tv_cancel = 2131428566;
        public static int tv_delete = 2131428586;
        public static int tv_download_manager_count = 2131428590;
        public static int tv_download_size = 2131428592;
        public static int tv_edit_complete = 2131428594;
        public static int tv_ensure = 2131428597;
        public static int tv_error = 2131428598;
        public static int tv_external_path = 2131428599;
        public static int tv_external_space = 2131428600;
        public static int tv_lrc = 2131428620;
        public static int tv_lrc_time_forward = 2131428621;
        public static int tv_lrc_time_rewind = 2131428622;
        public static int tv_next = 2131428641;
        public static int tv_no_play_list = 2131428644;
        public static int tv_offline_count = 2131428646;
        public static int tv_offline_name = 2131428647;
        public static int tv_ok = 2131428648;
        public static int tv_player_add_to = 2131428659;
        public static int tv_player_lrc_error = 2131428660;
        public static int tv_player_menu_font = 2131428661;
        public static int tv_player_menu_lrc_change = 2131428662;
        public static int tv_player_menu_lrc_copy = 2131428663;
        public static int tv_player_menu_lrc_update = 2131428664;
        public static int tv_player_menu_play_mv = 2131428665;
        public static int tv_player_menu_sound = 2131428666;
        public static int tv_player_menu_theme = 2131428667;
        public static int tv_player_time_end = 2131428668;
        public static int tv_player_time_now = 2131428669;
        public static int tv_player_title = 2131428670;
        public static int tv_player_type = 2131428671;
        public static int tv_playlist_title = 2131428673;
        public static int tv_progress = 2131428676;
        public static int tv_prompt_info = 2131428678;
        public static int tv_recent_player_count = 2131428683;
        public static int tv_rename = 2131428688;
        public static int tv_sdCard_path = 2131428692;
        public static int tv_sdCard_space = 2131428693;
        public static int tv_sermon_chapter_one = 2131428694;
        public static int tv_sermon_chapter_sec = 2131428695;
        public static int tv_sermon_list_num = 2131428696;
        public static int tv_sermon_list_num_en = 2131428697;
        public static int tv_sermon_text = 2131428698;
        public static int tv_sermon_title = 2131428699;
        public static int tv_setting_download_quality = 2131428701;
        public static int tv_setting_download_quality_selected = 2131428702;
        public static int tv_setting_sound_quality = 2131428703;
        public static int tv_setting_sound_quality_selected = 2131428704;
        public static int tv_sheet = 2131428707;
        public static int tv_sheet_count = 2131428708;
        public static int tv_sheet_name = 2131428709;
        public static int tv_shuffle = 2131428710;
        public static int tv_song_index = 2131428711;
        public static int tv_song_timing_custom = 2131428712;
        public static int tv_song_title = 2131428713;
        public static int tv_song_type = 2131428714;
        /**
         * tv_subTitle and tv_sub_title differ only in spelling but are separate ids, 2131428716 and
         * 2131428717.
         */
        public static int tv_subTitle = 2131428716;
        public static int tv_sub_title = 2131428717;
        public static int tv_time_remain = 2131428723;
        /**
         * tv_title and title (2131428507) are different ids, as are tv_song_title and song_title_text.
         */
        public static int tv_title = 2131428724;
        public static int tv_toolbar = 2131428730;
        public static int tv_toolbar_title = 2131428731;
        public static int type_and_status = 2131428748;
        public static int view_bottom = 2131428769;
        public static int view_equalizer = 2131428771;
        public static int view_lrc_adjust = 2131428774;
        public static int view_pager = 2131428776;
        public static int view_pager_audios = 2131428777;
        public static int view_player_lrc = 2131428778;
        public static int view_shadow = 2131428779;
        public static int viewpager = 2131428787;

        /**
         * The private constructor keeps the class from being instantiated. It only carries static ids.
         */
        private id() {
        }
        public static int iv_audio_search = 0x7f0b0231;
        public static int iv_audio_setting = 0x7f0b0232;
    }

    public static final class integer {
        public static int audio_sermon_span_count = 2131492869;
        public static int locale_mirror_flip = 2131492887;
        /**
         * These are handles only. The actual sizes, and whether the default lies between min and max,
         * come from resource values.
         */
        public static int lrc_size_default = 2131492889;
        public static int lrc_size_max = 2131492890;
        public static int lrc_size_min = 2131492891;
        public static int storage_dialog_button_size = 2131492912;

        private integer() {
        }
    }

    /**
     * Layout handles for inflation. The values rise with declaration order but are not contiguous.
     */
    public static final class layout {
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

        private layout() {
        }
    }

    public static final class style {
        public static int AlbumTheme = 2132017153;
        public static int Caption2Style = 2132017392;
        public static int DefaultNumberPickerTheme = 2132017397;
        public static int HymnTheme = 2132017438;
        public static int SmallProgressBar = 2132017508;
        /**
         * In resources these style names use dots where the fields use underscores, e.g.
         * Theme.Phonograph.Notification.
         */
        public static int Theme_Phonograph_Notification = 2132017688;
        public static int Theme_Phonograph_Notification_Title = 2132017689;
        public static int songMineCountStyle = 2132018114;
        public static int songMineTitleStyle = 2132018115;

        private style() {
        }
    }

    /**
     * Each int[] lists attribute ids in ascending order. Each Name_attr constant is the index of that
     * attribute in the array and in a TypedArray obtained with it.
     */
    public static final class styleable {
        public static int AudioPlayer_colorIcon = 0;
        public static int AudioPlayer_colorNormal = 1;
        public static int AudioPlayer_colorTitle = 2;
        /**
         * colorIcon, colorNormal and colorTitle sit at indexes 0, 1 and 2. Editing the array or the
         * indexes alone misaligns the reads.
         */
        public static int[] AudioPlayer = new int[]{2130969032, 2130969033, 2130969049};
        public static int EqualizerView_stopDrawable = 0;
        public static int EqualizerView_tintColor = 1;
        public static int[] EqualizerView = new int[]{2130969881, 2130970003};
        public static int SongLrcView_lrcAnimationDuration = 0;
        public static int SongLrcView_lrcCurrentTextColor = 1;
        public static int SongLrcView_lrcDividerHeight = 2;
        public static int SongLrcView_lrcDrawSize = 3;
        public static int SongLrcView_lrcLabel = 4;
        public static int SongLrcView_lrcNormalTextColor = 5;
        public static int SongLrcView_lrcPadding = 6;
        public static int SongLrcView_lrcPlayDrawable = 7;
        public static int SongLrcView_lrcTextSize = 8;
        public static int SongLrcView_lrcTimeTextColor = 9;
        public static int SongLrcView_lrcTimeTextSize = 10;
        public static int SongLrcView_lrcTimelineColor = 11;
        public static int SongLrcView_lrcTimelineHeight = 12;
        public static int SongLrcView_lrcTimelineTextColor = 13;
        /**
         * For example, position 8 holds 2130969487, lrcTextSize, matching SongLrcView_lrcTextSize = 8.
         */
        public static int[] SongLrcView = new int[]{2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492};
        public static int VerticalSeekBar_seekBarRotation = 0;
        public static int[] VerticalSeekBar = new int[]{2130969722};

        private styleable() {
        }
    }

    public static final class dimen {
        public static int body2 = 0x7f070057;
    }

    public static final class string {
        public static int app_cancel = 0x7f130032;
        public static int app_ensure = 0x7f130036;
        public static int audio_playlist_recent = 0x7f130081;
        public static int audio_space_too_less_str = 0x7f130090;
        public static int audio_tab_library = 0x7f1300a0;
        public static int audio_tab_mine = 0x7f1300a2;
        public static int audio_theme_update = 0x7f1300aa;
    }
}
