package org.elvanor.home;

/**
 * Resource ID for the book elevation dimension; it must match the packaged resource table.
 */
public final class R$dimen {

    private R$dimen() {
    }

    public static int home_book_elevation = 2131165631;
}
