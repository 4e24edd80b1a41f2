package org.elvanor.arch;

/**
 * Color ids. getColor resolves an id against the current configuration, so the same id can yield a
 * different color when the resource has qualified variants.
 */
public final class R$color {
    private R$color() {
    }

    public static int main = 0x7f0601ff;
    public static int main_important1 = 0x7f060200;
    public static int main_important2 = 0x7f060201;
    public static int mark1 = 0x7f060202;
    public static int mark2 = 0x7f060203;
    public static int background1 = 0x7f060023;
    public static int background2 = 0x7f060024;
    public static int button1 = 0x7f06003b;
    public static int button2 = 0x7f06003c;
    public static int text1 = 0x7f0602b4;
    public static int text2 = 0x7f0602b5;
    public static int text3 = 0x7f0602b6;
    public static int title_light = 0x7f0602be;
    public static int warning = 0x7f0602c6;
    public static int ornament = 0x7f06028a;
    public static int carbon_ripple_color1 = 0x7f060163;
    public static int find_pwd2_color = 0x7f0601eb;

    public static int fs_toolbar_color = 0x7f0601ee;
    public static int toolbar_color = 0x7f0602bf;
    public static int user_msg_bg_color = 0x7f0602c4;
    public static int placeholder_color = 0x7f06028b;
    public static int placeholder_color2 = 0x7f06028c;
    public static int note_blue = 0x7f060282;
    public static int note_green = 0x7f060283;
    public static int note_pink = 0x7f060284;
    public static int note_red_line = 0x7f060285;
    public static int note_yellow = 0x7f060286;
    public static int spotlight_background = 0x7f0602ab;
    public static int split_line = 0x7f0602aa;
    public static int search_view_divider_color = 0x7f06029b;
    public static int search_view_shadow_color = 0x7f06029c;
    public static int tips_view_color = 0x7f0602bd;

    public static int audio_hymn_status = 0x7f060020;
    public static int audio_controller_back = 0x7f06001d;
    public static int audio_download_title = 0x7f06001f;
    public static int audio_download_progress_color = 0x7f06001e;
    public static int audio_second_progress_color = 0x7f060022;
    public static int audio_progress_background_color = 0x7f060021;
    public static int item_audio_sheet_back = 0x7f0601f4;
    public static int bg_audio_player = 0x7f060029;
    public static int icon_article_tint = 0x7f0601f1;
    public static int icon_tint = 0x7f0601f2;
    public static int item_icon_tint = 0x7f0601f5;
    public static int bg_edit = 0x7f06002c;

    /**
     * Ids rise in name order, not listing order: blue 0x7f0601f7, green 0x7f0601f8, and so on up
     * to yellow 0x7f0601fe. Never reach one color by adding an offset to another's id.
     */
    public static int lyric_high_color_blue = 0x7f0601f7;
    public static int lyric_high_color_orange = 0x7f0601f9;
    public static int lyric_high_color_pink2 = 0x7f0601fb;
    public static int lyric_high_color_yellow = 0x7f0601fe;
    public static int lyric_high_color_red = 0x7f0601fd;
    public static int lyric_high_color_green = 0x7f0601f8;
    public static int lyric_high_color_pink = 0x7f0601fa;
    public static int lyric_high_color_purple = 0x7f0601fc;

    public static int login_btn_text_color = 0x7f0601f6;
    public static int bg_chat_btn = 0x7f06002a;

    public static int btn_text_color = 0x7f06003a;

    /**
     * Names sort as text, so black_white_10 (0x7f06002e) gets the lower id than black_white_5
     * (0x7f06002f).
     */
    public static int black_white_5 = 0x7f06002f;
    public static int black_white_10 = 0x7f06002e;

    public static int bg_chat_multi = 0x7f06002b;

    public static int mdtp_button_selected = 0x7f06022c;

    /**
     * If this resource is a state list, getColorStateList keeps its per-state colors, while
     * getColor returns only the default one.
     */
    public static int selector_bottom_bar_colors = 0x7f0602a2;

    /**
     * radio button unselected color
     */
    public static int unselect_radio_btn = 0x7f0602c3;

    /**
     * shuffling color
     */
    public static int player_shuffle_color = 0x7f06028e;

    public static int selector_save_button = 0x7f0602a8;
    public static int selector_radio_button = 0x7f0602a7;

    /**
     * R$drawable.bg_number is a separate id (0x7f080077). Passing one where the other resource
     * type is expected fails to resolve.
     */
    public static int bg_number = 0x7f06002d;
    public static int image_mask_color_filter = 0x7f0601f3;
    public static int plan_detail_pad_icon_tint = 0x7f06028d;
    public static int popup_color = 0x7f06028f;
    public static int selector_line_spacing = 0x7f0602a3;
    public static int tint_brightness = 0x7f0602ba;
    public static int tint_brightness_unchecked = 0x7f0602bb;
    public static int tint_theme_icon = 0x7f0602bc;
    public static int video_controller = 0x7f0602c5;
}
