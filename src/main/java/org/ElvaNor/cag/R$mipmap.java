package org.elvanor.cag;

/**
 * Resource id constants. Values must match the packaged resources.
 */
public final class R$mipmap {
    public static int ic_launcher = 2131755008;

    public static int ic_launcher_background = 2131755009;

    public static int ic_launcher_foreground = 2131755010;

    private R$mipmap() {
    }
}
