package org.elvanor.book;

/**
 * Drawable resource ids. The numbered circle variants are separate drawables, each with its own
 * id, not states of one drawable.
 */
public final class R$drawable {
    public static int bg_progress_bar = 2131230843;
    public static int divider_vertical12 = 2131230949;
    public static int dot = 2131230950;
    public static int ic_spotlight_arrow = 2131231246;
    public static int ic_tips_book_read_circle = 2131231254;
    public static int ic_tips_book_read_circle1 = 2131231255;
    public static int ic_tips_book_read_circle2 = 2131231256;
    public static int selector_bookmark = 2131231338;
    public static int selector_brightness_mode = 2131231339;
    public static int selector_label = 2131231344;
    public static int text_select_handle_end = 2131231365;
    public static int text_select_handle_start = 2131231366;
    private R$drawable() {}
}
