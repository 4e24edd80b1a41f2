package org.elvanor.book;

/**
 * Style resource id, applied by reference.
 */
public final class R$style {
    public static int BookMenuTextStyle = 2132017388;
    private R$style() {}
}
