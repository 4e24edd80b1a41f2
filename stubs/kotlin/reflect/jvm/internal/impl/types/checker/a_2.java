package kotlin.reflect.jvm.internal.impl.types.checker;

/** ClassicTypeSystemContext helpers. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class a_2 {
    public static boolean A(Object constructor) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static boolean J(Object type) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static boolean w(Object type, Object fqName) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
