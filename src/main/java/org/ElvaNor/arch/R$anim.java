package org.elvanor.arch;

/**
 * Holds animation resource ids. The private constructor blocks instances, so only the static
 * fields are used.
 */
public final class R$anim {
    private R$anim() {
    }

    public static int anim_alpha = 0x7f010010;
    public static int anim_slide_in_down = 0x7f010011;
    public static int anim_slide_out_down = 0x7f010012;

    public static int dialog_fragment_enter = 0x7f010033;
    public static int dialog_fragment_out = 0x7f010034;
}
