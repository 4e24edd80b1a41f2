package org.elvanor.arch;

/**
 * Each int[] lists attribute ids in ascending order, and each int named Array_attr is a position
 * in that array. obtainStyledAttributes(set, array) returns a TypedArray in the same order, so an
 * index and its array entry must stay paired, and the TypedArray is recycled after reading.
 */
public final class R$styleable {
    private R$styleable() {
    }

    public static int DialogToolbar_back = 0;
    public static int DialogToolbar_cancel = 1;
    /**
     * back 0x7f04004a = 2130968650 sits at index 0, and cancel 0x7f04009b = 2130968731 at index 1.
     */
    public static int[] DialogToolbar = {2130968650, 2130968731};

    public static int MZBannerView_canLoop = 0;
    public static int MZBannerView_indicatorAlign = 1;
    public static int MZBannerView_indicatorPaddingBottom = 2;
    public static int MZBannerView_indicatorPaddingLeft = 3;
    public static int MZBannerView_indicatorPaddingRight = 4;
    public static int MZBannerView_indicatorPaddingTop = 5;
    public static int MZBannerView_middle_page_cover = 6;
    public static int MZBannerView_open_mz_mode = 7;
    /**
     * Order follows id, not the order R$attr lists them. open_mz_mode 0x7f0403fd = 2130969597 is
     * last, at index 7.
     */
    public static int[] MZBannerView = {2130968730, 2130969316,
            2130969321, 2130969322, 2130969323,
            2130969324, 2130969536, 2130969597};

    /**
     * Index 14 holds 0x7f04045d = 2130969693. The four framework attributes at 0 to 3 come first
     * because their ids lie far below 0x7f000000.
     */
    public static int SearchView_search_animation_duration = 14;
    public static int SearchView_search_auto_focus = 15;
    public static int SearchView_search_background_color = 16;
    public static int SearchView_search_clear_history_text_color = 17;
    public static int SearchView_search_clear_history_text_size = 18;
    public static int SearchView_search_clear_on_close = 19;
    public static int SearchView_search_clear_on_open = 20;
    public static int SearchView_search_cursor_drawable = 21;

    public static int SearchView_search_divider1 = 23;
    public static int SearchView_search_divider_item = 24;
    public static int SearchView_search_elevation = 25;
    public static int SearchView_search_has_tab_layout = 26;
    public static int SearchView_search_hide_on_keyboard_close = 28;
    public static int SearchView_search_hint = 29;
    public static int SearchView_search_hint_color = 30;
    public static int SearchView_search_history = 31;
    public static int SearchView_search_item_icon_color = 32;
    public static int SearchView_search_navigation_icon = 33;
    public static int SearchView_search_shadow = 34;
    public static int SearchView_search_shadow_color = 35;
    public static int SearchView_search_text_color = 36;
    public static int SearchView_search_text_highlight_color = 37;
    public static int SearchView_search_text_size = 38;
    public static int SearchView_search_text_style = 39;
    public static int SearchView_search_toolbar_icon_color = 40;
    public static int SearchView_search_voice = 41;
    public static int SearchView_search_voice_text = 42;
    /**
     * Declared out of order, since only the value matters. Index 27 pairs with 0x7f04046a =
     * 2130969706.
     */
    public static int SearchView_search_height = 27;
    public static int SearchView_android_focusable = 0;
    public static int SearchView_android_maxWidth = 1;
    public static int SearchView_android_inputType = 2;
    public static int SearchView_android_imeOptions = 3;
    public static int SearchView_closeIcon = 4;
    public static int SearchView_commitIcon = 5;
    public static int SearchView_defaultQueryHint = 6;
    public static int SearchView_goIcon = 7;
    public static int SearchView_iconifiedByDefault = 8;
    public static int SearchView_layout = 9;
    public static int SearchView_queryBackground = 10;
    public static int SearchView_queryHint = 11;
    public static int SearchView_search_divider = 22;
    public static int SearchView_searchHintIcon = 12;
    public static int SearchView_searchIcon = 13;
    public static int SearchView_submitBackground = 43;
    public static int SearchView_suggestionRowLayout = 44;
    public static int SearchView_voiceIcon = 45;
    public static int[] SearchView = {android.R.attr.focusable, android.R.attr.maxWidth,
            android.R.attr.inputType, android.R.attr.imeOptions, 2130969010, 2130969064,
            2130969130, 2130969267, 2130969302, 2130969368,
            2130969649, 2130969650, 2130969690, 2130969691,
            2130969693, 2130969694, 2130969695,
            2130969696, 2130969697,
            2130969698, 2130969699,
            2130969700, 2130969701, 2130969702,
            2130969703, 2130969704,
            2130969705, 2130969706, 2130969707,
            2130969708, 2130969709, 2130969710,
            2130969711, 2130969712, 2130969713,
            2130969714, 2130969715, 2130969716,
            2130969717, 2130969718,
            2130969719, 2130969720, 2130969721,
            2130969885, 2130969896, 2130970104};

    public static int ShadowLayout_blurRadius = 0;
    public static int ShadowLayout_cornerRadius = 1;
    public static int ShadowLayout_shadowAlpha = 2;
    public static int ShadowLayout_shadowColor = 3;
    public static int ShadowLayout_shadowDx = 4;
    public static int ShadowLayout_shadowDy = 5;
    public static int ShadowLayout_shadowShape = 6;
    public static int ShadowLayout_shadowSide = 7;
    /**
     * cornerRadius 0x7f040209 = 2130969097 sits at index 1, between blurRadius and shadowAlpha.
     */
    public static int[] ShadowLayout = {2130968688, 2130969097,
            2130969729, 2130969730, 2130969731, 2130969732,
            2130969733, 2130969734};


    public static int Book_bg_magnifier = 0;
    public static int Book_bg_read = 1;
    public static int Book_bg_toolbar = 2;
    /**
     * bg_magnifier 0x7f04006c = 2130968684 has the lowest id, so it is index 0 even though R$attr
     * lists it last.
     */
    public static int[] Book = {2130968684, 2130968685, 2130968686};

    public static int TextHelper_android_text = 0;
    public static int TextHelper_android_hint = 1;
    /**
     * These are framework attributes only. Indices 0 and 1 must match this order, text then hint.
     */
    public static int[] TextHelper = {
            android.R.attr.text,
            android.R.attr.hint
    };
}
