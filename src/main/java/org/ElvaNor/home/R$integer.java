package org.elvanor.home;

public final class R$integer {

    private R$integer() {
    }

    /**
     * This is an integer resource ID, not the count itself; read the value through resources.
     */
    public static int home_twenty_truth_lines = 2131492883;
}
