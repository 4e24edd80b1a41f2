package org.elvanor.book;

/**
 * Attribute resource ids, referenced by name; the values must match the packaged resource table.
 */
public final class R$attr {
    public static int anchor_height = 2130968627;
    public static int anchor_width = 2130968628;
    public static int bg_color = 2130968683;
    public static int corner_radius = 2130969103;
    private R$attr() {}
}
