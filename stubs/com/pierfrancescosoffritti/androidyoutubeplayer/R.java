package com.pierfrancescosoffritti.androidyoutubeplayer;

/**
 * Stand-in for the R class that the Android build generates for the android-youtube-player library: only the resource ids
 * that this code reads, numbered within the app's one resource table.
 */
public final class R {
    private R() {
    }

    public static final class attr {
        public static int fontFamily = 0x7f04062f;
        public static int textSize = 0x7f040630;
        public static int tintColor = 0x7f040593;
        public static int autoPlay = 0x7f04063a;
        public static int enableAutomaticInitialization = 0x7f04063b;
        public static int handleNetworkEvents = 0x7f04063c;
        public static int videoId = 0x7f04063d;
    }

    public static final class styleable {
        public static int[] WebUiControllerView = {2130970003, 2130970159, 2130970160};
        public static int WebUiControllerView_tintColor = 0;
        public static int WebUiControllerView_fontFamily = 1;
        public static int WebUiControllerView_textSize = 2;
        public static int[] YouTubePlayerView = {2130970170, 2130970171, 2130970172, 2130970173};
        public static int YouTubePlayerView_autoPlay = 0;
        public static int YouTubePlayerView_enableAutomaticInitialization = 1;
        public static int YouTubePlayerView_handleNetworkEvents = 2;
        public static int YouTubePlayerView_videoId = 3;
    }

    public static final class color {
        public static int controller_tint = 0x7f0602c9;
    }

    public static final class id {
        public static int controls = 0x7f0b05d7;
        public static int iv_back = 0x7f0b0235;
        public static int iv_fullscreen = 0x7f0b05eb;
        public static int iv_play_pause = 0x7f0b0288;
        public static int player_view = 0x7f0b05d9;
        public static int seek_bar = 0x7f0b05ec;
        public static int tv_current_time = 0x7f0b05ed;
        public static int tv_duration = 0x7f0b05ee;
        public static int view_tree_lifecycle_owner = 0x7f0b05f6;
    }

    /** Read by the served library's own classes (its player page and YouTubePlayerView attributes). */
    public static final class raw {
        public static int ayp_youtube_player = 0x7f120003;
    }

    public static final class layout {
        public static int ayp_web_ui_controller = 0x7f0e01ef;
        public static int layout_youtube_player = 0x7f0e01f1;
    }
}
