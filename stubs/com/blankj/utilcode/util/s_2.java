package com.blankj.utilcode.util;

/**
 * Replacement for the Myanmar font detection state the code calls {@code s_2}: whether this device
 * renders Myanmar Unicode (else Zawgyi). The app measures it once at start and stores it in {@link #a}.
 */
public final class s_2 {
    /** Unicode rendering measured by the app, or null before that. */
    public static Boolean a;

    private s_2() {}

    /** True when the device renders Myanmar Unicode; assumed until measured. */
    public static boolean a() {
        return a == null || a;
    }
}
