package org.elvanor.book;

/**
 * Integer resource id, resolved through the resource system.
 */
public final class R$integer {
    public static int locale_scaleX = 2131492888;
    private R$integer() {}
}
