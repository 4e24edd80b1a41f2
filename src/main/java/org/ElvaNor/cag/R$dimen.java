package org.elvanor.cag;

/**
 * Resource id constants. Values must match the packaged resources.
 */
public final class R$dimen {
    public static int body1 = 2131165270;

    public static int body2 = 2131165271;

    public static int caption1 = 2131165275;

    public static int caption2 = 2131165276;

    public static int caption3 = 2131165277;

    public static int guide_bottom = 2131165623;

    public static int number1 = 2131165943;

    public static int number2 = 2131165944;

    public static int number3 = 2131165945;

    public static int number4 = 2131165946;

    public static int number5 = 2131165947;

    public static int title1 = 2131165966;

    public static int title2 = 2131165967;

    public static int title3 = 2131165968;

    public static int title4 = 2131165969;

    public static int user_pop_radius = 2131165980;

    /**
     * The private constructor keeps this class a holder of ids only.
     */
    private R$dimen() {
    }
}
