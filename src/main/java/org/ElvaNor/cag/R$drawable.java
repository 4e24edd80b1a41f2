package org.elvanor.cag;

/**
 * Resource id constants. Values must match the packaged resources.
 */
public final class R$drawable {
    public static int bg_scroll_bar = 2131230846;

    private R$drawable() {
    }
}
