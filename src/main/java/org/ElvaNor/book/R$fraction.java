package org.elvanor.book;

/**
 * Fraction resource ids, read through the resource system rather than used as numbers.
 */
public final class R$fraction {
    public static int book_desc_cover_width_percent = 2131361793;
    public static int book_read_tips_guide_percent = 2131361794;
    public static int nothing_width_percent = 2131361800;
    private R$fraction() {}
}
