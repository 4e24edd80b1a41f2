package org.elvanor.arch;

/**
 * Holds one array resource id. The value is an id, not the array; read the array through
 * Resources.
 */
public final class R$array {
    private R$array() {
    }

    public static int plan_week_array = 0x7f030001;
}
