package org.elvanor.arch;

/**
 * Boolean resource id. Resources.getBoolean throws Resources.NotFoundException if no entry matches
 * it.
 */
public final class R$bool {
    private R$bool() {
    }

    public static int num_title_is_include_font_padding = 0x7f050005;
}
