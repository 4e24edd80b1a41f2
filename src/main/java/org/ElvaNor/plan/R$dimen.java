package org.elvanor.plan;

/**
 * Holds dimension resource ids only; the private constructor stops instantiation.
 */
public final class R$dimen {
    private R$dimen() {
    }

    public static int plan_detail_video_width = 2131165948;
}
