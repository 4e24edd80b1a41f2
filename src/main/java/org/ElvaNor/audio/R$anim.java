package org.elvanor.audio;

/**
 * Animation resource handles. The fields are non-final, so they are not compile-time constants and
 * cannot be switch case labels.
 */
public final class R$anim {
    public static int activity_slide_in_down = 2130771980;
    public static int activity_slide_in_up = 2130771981;
    public static int activity_slide_out_down = 2130771982;
    public static int activity_slide_out_up = 2130771983;

    private R$anim() {
    }
}
