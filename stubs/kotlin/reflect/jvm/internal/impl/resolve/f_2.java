package kotlin.reflect.jvm.internal.impl.resolve;

/** InlineClassesUtils. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class f_2 {
    public static boolean b(Object descriptor) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static boolean e(Object descriptor) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static boolean g(Object type) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
