package org.elvanor.arch;

/**
 * Attribute ids. Each value reappears in decimal inside an R$styleable array, so both must change
 * together. For example, back 0x7f04004a is 2130968650, entry 0 of R$styleable.DialogToolbar.
 */
public final class R$attr {
    private R$attr() {
    }

    /**
     * Toolbar
     */
    public static int back = 0x7f04004a;

    public static int cancel = 0x7f04009b;

    /**
     * cornerRadius and shadowColor sit outside the ShadowLayout block, yet they are entries 1 and
     * 3 of R$styleable.ShadowLayout.
     */
    public static int cornerRadius = 0x7f040209;

    public static int shadowColor = 0x7f040482;

    public static int bg_read = 0x7f04006d;
    public static int bg_toolbar = 0x7f04006e;
    public static int bg_magnifier = 0x7f04006c;

    /**
     * MZBannerView
     */
    public static int canLoop = 0x7f04009a;
    /**
     * Listed second, but its id is the highest in this block, so it is entry 7 of
     * R$styleable.MZBannerView.
     */
    public static int open_mz_mode = 0x7f0403fd;
    public static int indicatorAlign = 0x7f0402e4;
    public static int indicatorPaddingBottom = 0x7f0402e9;
    public static int indicatorPaddingLeft = 0x7f0402ea;
    public static int indicatorPaddingRight = 0x7f0402eb;
    public static int indicatorPaddingTop = 0x7f0402ec;
    public static int middle_page_cover = 0x7f0403c0;

    /**
     * SearchView
     */
    public static int search_background_color = 0x7f04045f;
    public static int search_hint = 0x7f04046c;
    public static int search_hint_color = 0x7f04046d;
    public static int search_history = 0x7f04046e;
    public static int search_animation_duration = 0x7f04045d;
    public static int search_auto_focus = 0x7f04045e;
    public static int search_clear_history_text_color = 0x7f040460;
    public static int search_clear_history_text_size = 0x7f040461;
    public static int search_clear_on_close = 0x7f040462;
    public static int search_clear_on_open = 0x7f040463;
    public static int search_cursor_drawable = 0x7f040464;
    public static int search_divider1 = 0x7f040466;
    public static int search_divider = 0x7f040465;
    public static int search_divider_item = 0x7f040467;
    public static int search_elevation = 0x7f040468;
    /**
     * This is a different id from R$dimen.search_height (0x7f0702ff). The attribute is read from a
     * TypedArray; the dimension is read from Resources.
     */
    public static int search_height = 0x7f04046a;
    public static int search_hide_on_keyboard_close = 0x7f04046b;
    public static int search_item_icon_color = 0x7f04046f;
    public static int search_navigation_icon = 0x7f040470;
    public static int search_shadow = 0x7f040471;
    public static int search_shadow_color = 0x7f040472;
    public static int search_text_color = 0x7f040473;
    public static int search_text_highlight_color = 0x7f040474;
    public static int search_text_size = 0x7f040475;
    public static int search_text_style = 0x7f040476;
    public static int search_toolbar_icon_color = 0x7f040477;
    public static int search_voice = 0x7f040478;
    public static int search_voice_text = 0x7f040479;
    public static int search_has_tab_layout = 0x7f040469;

    /**
     * ShadowLayout
     */
    public static int blurRadius = 0x7f040070;
    public static int shadowAlpha = 0x7f040481;
    public static int shadowDx = 0x7f040483;
    public static int shadowDy = 0x7f040484;
    public static int shadowShape = 0x7f040485;
    public static int shadowSide = 0x7f040486;
}
