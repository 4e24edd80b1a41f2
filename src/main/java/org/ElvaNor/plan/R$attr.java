package org.elvanor.plan;

/**
 * Holds attribute ids only; the private constructor stops instantiation.
 */
public final class R$attr {
    private R$attr() {
    }

    public static int checkDrawable = 2130968950;
    /**
     * NumberView merges is_complete and is_today into its drawable state.
     */
    public static int is_complete = 2130969332;
    public static int is_today = 2130969333;
}
