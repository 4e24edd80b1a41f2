package org.elvanor.more;

/**
 * Drawable resource IDs; each number must match the packaged resources or the lookup fails.
 */
public final class R$drawable {

    private R$drawable() {
    }

    public static int bg_home_chat = 2131230828;
    public static int bg_input = 2131230829;
    public static int bg_input_verify = 2131230830;
    public static int bg_main_login = 2131230836;
    public static int fade_main = 2131231037;
    public static int ic_country_default = 2131231110;
    public static int ic_platform_default = 2131231217;
}
