package org.elvanor.arch;

/**
 * Xml resource id. It has the same name as R$drawable.ic_download but a different id.
 */
public final class R$xml {
    private R$xml() {
    }

    public static int ic_download = 0x7f160005;
}
