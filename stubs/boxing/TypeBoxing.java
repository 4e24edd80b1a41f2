package boxing;

/** kotlin-reflect boxType(JvmTypeFactory). Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class TypeBoxing {
    public static Object boxIfNeeded(Object type, boolean box) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
