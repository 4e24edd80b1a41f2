package org.elvanor.more;

public final class R$style {

    private R$style() {
    }

    /**
     * Style resource IDs for applying themes; these are not attribute IDs.
     */
    public static int EmailPasswordTheme = 2132017401;
    public static int TilCounterStyle = 2132017739;
}
