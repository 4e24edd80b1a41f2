package kotlin.reflect.jvm.internal.impl.types;

/** TypeUtils. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copy of the type mapper names); not rebuilt, each call throws. */
public final class b1_2 {
    public static v_2 h(v_2 type, boolean nullable) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
