package kotlin.reflect.jvm.internal.impl.builtins;

/** KotlinBuiltIns. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public abstract class i_2 {
    public static kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType t(Object descriptor) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType r(Object descriptor) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static boolean H(Object descriptor) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static boolean y(Object type) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static boolean b(Object descriptor, Object fqName) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public kotlin.reflect.jvm.internal.impl.types.v_2 o() { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
