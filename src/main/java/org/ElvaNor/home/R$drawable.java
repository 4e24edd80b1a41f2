package org.elvanor.home;

/**
 * Drawable resource IDs; each number must match the packaged resources or the lookup fails.
 */
public final class R$drawable {

    private R$drawable() {
    }

    public static int banner_mask = 2131230813;
    public static int bg_banner_default = 2131230820;
    public static int bg_banner_tag = 2131230821;
    public static int bg_gospel_quiz = 2131230827;
    public static int bg_story_list = 2131230850;
}
