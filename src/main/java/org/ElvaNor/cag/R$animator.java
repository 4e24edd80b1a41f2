package org.elvanor.cag;

/**
 * Resource id constants. Values must match the packaged resources.
 */
public final class R$animator {
    public static int splash_tips_anim = 2130837531;

    private R$animator() {
    }
}
