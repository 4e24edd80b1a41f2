package palette;

/**
 * Palette internal (Palette target, machine-made name): the saturation and lightness a colour
 * should have ([min, ideal, max]) and the weights of saturation, lightness and population.
 */
public final class Target {
    public final float[] saturationTargets;
    public final float[] lightnessTargets;
    public final float[] weights = {0.24f, 0.52f, 0.24f};

    private Target(float[] saturationTargets, float[] lightnessTargets) {
        this.saturationTargets = saturationTargets;
        this.lightnessTargets = lightnessTargets;
    }

    private static final float[] VIBRANT_SATURATION = {0.35f, 1f, 1f};
    private static final float[] MUTED_SATURATION = {0f, 0.3f, 0.4f};

    public static final Target LIGHT_VIBRANT = new Target(VIBRANT_SATURATION.clone(), new float[]{0.55f, 0.74f, 1f});
    public static final Target VIBRANT = new Target(VIBRANT_SATURATION.clone(), new float[]{0.3f, 0.5f, 0.7f});
    public static final Target DARK_VIBRANT = new Target(VIBRANT_SATURATION.clone(), new float[]{0f, 0.26f, 0.45f});
    public static final Target LIGHT_MUTED = new Target(MUTED_SATURATION.clone(), new float[]{0.55f, 0.74f, 1f});
    public static final Target MUTED = new Target(MUTED_SATURATION.clone(), new float[]{0.3f, 0.5f, 0.7f});
    public static final Target DARK_MUTED = new Target(MUTED_SATURATION.clone(), new float[]{0f, 0.26f, 0.45f});
}
