package kotlin.reflect.jvm.internal.impl.builtins.jvm;

/** JavaToKotlinClassMap. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class d_2 {
    public static final Object a = null;
    public static final java.util.List<Object> n = java.util.Collections.emptyList();
    public static final java.util.Map<Object, Object> h_2 = java.util.Collections.emptyMap();
    public static kotlin.reflect.jvm.internal.impl.name.ClassId f(Object fqName) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
