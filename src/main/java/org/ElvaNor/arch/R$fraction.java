package org.elvanor.arch;

/**
 * Read with getFraction(id, base, pbase). A "%" value scales by base, and a "%p" value scales by
 * pbase.
 */
public final class R$fraction {
    private R$fraction() {
    }

    // news banner width percent
    public static int news_banner_width_percent = 0x7f0a0006;

    public static int nothing_icon_alpha = 0x7f0a0007;

    public static int fraction_44_21 = 0x7f0a0003;
    public static int fraction_46_27_21 = 0x7f0a0004;
}
