package org.elvanor.book;

/**
 * XML resource ids, loaded by id through the resource system.
 */
public final class R$xml {
    public static int battery = 2132148225;
    public static int detail_nothing_view_scene = 2132148226;
    public static int detail_toc_nothing_view_scene = 2132148227;
    private R$xml() {}
}
