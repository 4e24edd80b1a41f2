package palette;

/** Palette internal (the default filter, machine-made name): leaves out near black, near white and the skin-tone line. */
public final class Filter {
    private Filter() {
    }

    public static final Swatch DEFAULT_FILTER = new Swatch() {
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            boolean black = hsl[2] <= 0.05f;
            boolean white = hsl[2] >= 0.95f;
            boolean iLine = hsl[0] >= 10f && hsl[0] <= 37f && hsl[1] <= 0.82f;
            return !black && !white && !iLine;
        }
    };
}
