package razerdp.util.animation;

/** The popup library's fade steps under their decompiled names: o fades in, p fades out. */
public final class b_2 {
    public static final AlphaConfig o = AlphaConfig.IN;
    public static final AlphaConfig p = AlphaConfig.OUT;

    private b_2() {
    }
}
