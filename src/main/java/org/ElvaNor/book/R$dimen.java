package org.elvanor.book;

/**
 * Dimension resource ids; look them up by name rather than copying the numbers.
 */
public final class R$dimen {
    public static int book_desc_paddingB = 2131165272;
    public static int item_bookcase_height = 2131165632;
    public static int layout_book_desc_margin1 = 2131165636;
    public static int layout_book_desc_margin2 = 2131165637;
    public static int no_bookmark_with_anim_marginT = 2131165924;
    public static int shadow_elevation = 2131165952;
    private R$dimen() {}
}
