package com.github.teldenor.library;

/**
 * View id constants. The private constructor prevents instantiation.
 */
public final class R$id {
    public static int fast = 2131427791;
    public static int normal = 2131428199;
    public static int slow = 2131428385;

    private R$id() {
    }
}
