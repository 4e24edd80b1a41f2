package org.elvanor.book;

public final class R$styleable {
    /**
     * The order must follow the index constants: entry 0 equals R$attr.anchor_height and entry 3
     * equals R$attr.corner_radius.
     */
    public static int[] NotePopupBgView = {2130968627, 2130968628, 2130968683, 2130969103};
    public static int NotePopupBgView_anchor_height = 0;
    public static int NotePopupBgView_anchor_width = 1;
    public static int NotePopupBgView_bg_color = 2;
    public static int NotePopupBgView_corner_radius = 3;
    private R$styleable() {}
}
