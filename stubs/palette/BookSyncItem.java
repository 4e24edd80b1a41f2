package palette;

import androidx.core.graphics.ColorUtils;

/** Palette internal (Palette.Swatch, machine-made name): one colour of a palette and how many pixels have it. */
public final class BookSyncItem {
    public final int rgb;
    public final int population;
    private float[] hsl;

    public BookSyncItem(int rgb, int population) {
        this.rgb = rgb;
        this.population = population;
    }

    public float[] getHsl() {
        if (hsl == null) {
            hsl = new float[3];
            ColorUtils.colorToHSL(rgb, hsl);
        }
        return hsl;
    }
}
