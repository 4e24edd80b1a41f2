package org.elvanor.book;

/**
 * Layout resource ids passed to inflation and setContentView; the values must match the packaged
 * layouts.
 */
public final class R$layout {
    public static int activity_book_case_search = 2131623977;
    public static int activity_book_detail = 2131623978;
    public static int activity_book_list = 2131623979;
    public static int activity_book_read = 2131623980;
    public static int activity_edit_note = 2131623986;
    public static int activity_html_article = 2131623997;
    public static int dialog_book_download = 2131624086;
    public static int dialog_book_menu = 2131624087;
    public static int fragment_book_case = 2131624117;
    public static int fragment_bookmark = 2131624118;
    public static int fragment_case_search = 2131624120;
    public static int fragment_detail_search = 2131624121;
    public static int fragment_edit_label = 2131624122;
    public static int fragment_edit_note = 2131624123;
    public static int fragment_label_list = 2131624128;
    public static int fragment_network_search = 2131624132;
    public static int fragment_note = 2131624133;
    public static int fragment_read_search = 2131624137;
    public static int fragment_read_toc = 2131624138;
    public static int fragment_recent_read = 2131624139;
    public static int fragment_toc = 2131624145;
    public static int item_book_search = 2131624168;
    public static int item_bookcase = 2131624169;
    public static int item_booklist = 2131624170;
    public static int item_bookmark = 2131624171;
    public static int item_label = 2131624187;
    public static int item_note = 2131624191;
    public static int item_read_search = 2131624216;
    public static int item_recent_read = 2131624217;
    public static int item_simple_label = 2131624222;
    public static int item_toc_first = 2131624231;
    public static int layout_article_delete = 2131624240;
    public static int layout_book_desc = 2131624243;
    public static int layout_book_loading = 2131624244;
    public static int layout_bottom_menu = 2131624245;
    public static int layout_error_with_anim = 2131624254;
    /**
     * The plain and _with_anim empty-state layouts are separate resources, so switching names
     * changes which layout is inflated.
     */
    public static int layout_no_bookmark = 2131624269;
    public static int layout_no_bookmark_with_anim = 2131624270;
    public static int layout_no_note = 2131624272;
    public static int layout_no_note_with_anim = 2131624273;
    public static int layout_no_recent_read = 2131624274;
    public static int layout_no_search = 2131624275;
    public static int layout_no_wifi_with_anim = 2131624281;
    public static int layout_spotlight = 2131624288;
    public static int layout_tips_book_read = 2131624290;
    public static int layout_top_menu = 2131624291;
    public static int popup_book_update = 2131624392;
    public static int popup_note = 2131624395;
    public static int popup_page_anim = 2131624396;
    public static int popup_read_settings = 2131624398;
    public static int popup_screen_save = 2131624399;
    /**
     * tips_book_read and layout_tips_book_read are different layouts with different ids.
     */
    public static int tips_book_read = 2131624427;
    public static int tips_book_read_page2 = 2131624428;
    private R$layout() {}
}
