package kotlin.reflect.jvm.internal.impl.load.kotlin;

/** JvmTypeFactoryImpl / TypeMappingConfiguration. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class i_2 {
    public static final i_2 d = null;
    public static n_2 a(String representation) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static n_2 c(String internalName) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static String d(n_2 type) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
