package org.elvanor.cag;

/**
 * Layout id constants. Values must match the packaged resources, or inflation by id fails.
 */
public final class R$layout {
    public static int activity_main = 2131624002;

    public static int activity_splash = 2131624014;

    public static int fragment_guide = 2131624125;

    public static int layout_chat_popup = 2131624246;

    public static int layout_content = 2131624247;

    public static int layout_custom_dialog_title_view = 2131624248;

    public static int layout_main_guide_view = 2131624264;

    public static int layout_main_tips_one = 2131624265;

    public static int layout_main_tips_two = 2131624266;

    private R$layout() {
    }
}
