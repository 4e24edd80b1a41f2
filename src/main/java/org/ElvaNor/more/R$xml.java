package org.elvanor.more;

public final class R$xml {

    private R$xml() {
    }

    /**
     * XML resource ID; the file content is read through resources.
     */
    public static int file_paths = 2132148228;
}
