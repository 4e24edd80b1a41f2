package kotlin.reflect.jvm.internal.impl.load.kotlin;

/** SignatureBuildingComponents (signature of a member of a class). Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class v_2 {
    public static String f(String internalName, String name) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
