package com.github.teldenor.library;

/**
 * Colour resource ids. The fields are not final, so the compiler does not inline their values.
 */
public final class R$color {
    public static int tick_gray = 2131100343;
    public static int tick_white = 2131100344;
    public static int tick_yellow = 2131100345;

    private R$color() {
    }
}
