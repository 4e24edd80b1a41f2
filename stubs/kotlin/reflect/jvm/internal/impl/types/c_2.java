package kotlin.reflect.jvm.internal.impl.types;

/** Inline class representation lookup. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copy of the type mapper names); not rebuilt, each call throws. */
public final class c_2 {
    public static Object c(v_2 type, java.util.HashSet<Object> visited) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
