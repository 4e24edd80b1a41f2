package org.elvanor.arch;

/**
 * Font ids, one per file. Keep the field reference; the number can change on rebuild.
 */
public final class R$font {
    private R$font() {
    }

    public static int montserrat = 0x7f090000;
    public static int montserrat_medium = 0x7f090001;
    public static int montserrat_semibold = 0x7f090002;
}
