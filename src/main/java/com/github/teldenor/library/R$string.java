package com.github.teldenor.library;

/**
 * Holds the string resource id. The private constructor means the class is never instantiated.
 */
public final class R$string {
    public static int app_name = 2131951676;

    private R$string() {
    }
}
