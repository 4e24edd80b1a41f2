package io.github.inflationx.calligraphy3;

/**
 * Stand-in for the R class that the Android build generates for the Calligraphy library: only the resource ids
 * that this code reads, numbered within the app's one resource table.
 */
public final class R {
    private R() {
    }

    public static final class attr {
        public static int fontPath = 0x7f040639;
    }
}
