package org.elvanor.more;

public final class R$raw {

    private R$raw() {
    }

    /**
     * Raw resource ID; open its content through resources, not by file path.
     */
    public static int country = 2131886081;
}
