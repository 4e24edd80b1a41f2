package org.elvanor.plan;

public final class R$styleable {
    private R$styleable() {
    }

    public static int[] CenterCheckBox = {2130968950};
    public static int CenterCheckBox_checkDrawable = 0;
    public static int[] NumberView = {2130969332, 2130969333};
    /**
     * These index the array above: is_complete is at 0 and is_today is at 1.
     */
    public static int NumberView_is_complete = 0;
    public static int NumberView_is_today = 1;
}
