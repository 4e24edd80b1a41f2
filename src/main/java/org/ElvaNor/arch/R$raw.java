package org.elvanor.arch;

/**
 * Raw resource id. openRawResource returns the file's bytes without processing.
 */
public final class R$raw {

    private R$raw() {
    }

    public static int keep = 0x7f120002;
}
