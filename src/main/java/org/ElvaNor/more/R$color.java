package org.elvanor.more;

public final class R$color {

    private R$color() {
    }

    /**
     * Color resource ID; it must match the packaged resource table.
     */
    public static int selector_send_verify_code = 2131100329;
}
