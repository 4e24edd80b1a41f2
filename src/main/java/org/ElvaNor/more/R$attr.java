package org.elvanor.more;

public final class R$attr {

    private R$attr() {
    }

    /**
     * Attribute IDs; R$styleable lists these same numbers when reading view attributes.
     */
    public static int bgInputField = 2130968682;
    public static int count = 2130969104;
    public static int horiSpacing = 2130969289;
    public static int inputFieldWidth = 2130969327;
    public static int size = 2130969773;
    public static int vertSpacing = 2130970094;
}
