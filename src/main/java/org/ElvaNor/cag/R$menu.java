package org.elvanor.cag;

/**
 * Resource id constants. Values must match the packaged resources.
 */
public final class R$menu {
    public static int bottom_tabs = 2131689472;

    private R$menu() {
    }
}
