package org.elvanor.arch;

/**
 * Read with getQuantityString(id, count, args). count picks the form, and appears in the text only
 * when it is also passed in args.
 */
public final class R$plurals {
    private R$plurals() {
    }

    public static int time_year_ago = 0x7f110012;
    public static int time_month_ago = 0x7f110010;
    public static int time_week_ago = 0x7f110011;
    public static int time_day_ago = 0x7f11000d;

    public static int time_hour_ago = 0x7f11000e;
    public static int time_minute_ago = 0x7f11000f;

    public static int audio_lrc_rewind = 0x7f110001;
    public static int audio_lrc_forward = 0x7f110000;
    public static int audio_timer_minus = 0x7f110006;
    public static int audio_select = 0x7f110003;
    public static int audio_song = 0x7f110005;
    public static int plan_total_day = 0x7f11000c;
    public static int plan_postpone_day = 0x7f11000b;
    public static int home_qa_count = 0x7f110009;
    public static int video_count = 0x7f110013;
    public static int audio_sermon_chapter = 0x7f110004;
    public static int audio_reading_chapter = 0x7f110002;
}
