package org.elvanor.arch;

/**
 * These are ids, not values. getInteger(gallery_num) returns the stored number, not 0x7f0c000f.
 */
public final class R$integer {
    private R$integer() {
    }

    public static int plan_name_max_length = 0x7f0c002d;

    public static int gospel_quiz_name_max_lines = 0x7f0c0011;

    public static int gallery_num = 0x7f0c000f;

    public static int alert_dialog_width = 0x7f0c0002;

    public static int integer1_3_4 = 0x7f0c0015;
    public static int audio_album_alpha = 0x7f0c0004;
    public static int integer1_2_x = 0x7f0c0014;
    public static int integer3_5_x = 0x7f0c0016;
}
