package org.elvanor.arch;

/**
 * Menu id passed to MenuInflater.inflate. The ids of the items it contains are separate values.
 */
public final class R$menu {
    private R$menu() {
    }

    public static int menu_cancel = 0x7f0f0001;
}
