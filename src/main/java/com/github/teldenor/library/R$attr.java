package com.github.teldenor.library;

/**
 * These attribute ids must match the entries of the TickView array in R$styleable.
 */
public final class R$attr {
    public static int check_base_color = 2130968954;
    public static int check_tick_color = 2130968955;
    public static int clickable = 2130969005;
    public static int radius = 2130969653;
    public static int rate = 2130969655;
    public static int uncheck_base_color = 2130970084;

    private R$attr() {
    }
}
