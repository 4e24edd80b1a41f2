package com.github.teldenor.library;

public final class R$styleable {
    /**
     * Left unset, so it takes Java's default value 0, which is its position in TickView.
     */
    public static int TickView_check_base_color;
    public static int TickView_check_tick_color = 1;
    public static int TickView_clickable = 2;
    public static int TickView_radius = 3;
    public static int TickView_rate = 4;
    public static int TickView_uncheck_base_color = 5;
    /**
     * The index constants above point into this array, so reorder both together.
     */
    public static int[] TickView = {2130968954, 2130968955, 2130969005, 2130969653, 2130969655, 2130970084};

    private R$styleable() {
    }
}
