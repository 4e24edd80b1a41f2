package palette;

/** Palette internal (Palette.Filter, machine-made name): says whether a colour may be used in a palette. */
public interface Swatch {
    boolean isAllowed(int rgb, float[] hsl);
}
