package org.elvanor.plan;

/**
 * Holds fraction resource ids only; the private constructor stops instantiation.
 */
public final class R$fraction {
    private R$fraction() {
    }

    public static int vert_image_width_percent = 2131361801;
}
