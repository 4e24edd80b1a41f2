package kotlin.reflect.jvm.internal.impl.builtins;

/** StandardNames fq names. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class l_2 {
    public static final Object P = null;
    public static final FqNames d = null;

    /** A name table entry: g() its fq name. */
    public abstract static class FqNames {
        public abstract kotlin.reflect.jvm.internal.impl.name.FqName g();
    }
}
