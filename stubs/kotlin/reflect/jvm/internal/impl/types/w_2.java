package kotlin.reflect.jvm.internal.impl.types;

/** KotlinTypeFactory. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copy of the type mapper names); not rebuilt, each call throws. */
public final class w_2 {
    public static v_2 c(Object constructor, java.util.List<?> arguments, Object attributes, boolean nullable) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
