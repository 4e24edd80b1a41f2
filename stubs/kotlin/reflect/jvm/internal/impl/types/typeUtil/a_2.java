package kotlin.reflect.jvm.internal.impl.types.typeUtil;

/** TypeUtilsKt. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copy of the type mapper names); not rebuilt, each call throws. */
public final class a_2 {
    public static kotlin.reflect.jvm.internal.impl.builtins.i_2 g(Object type) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static Object a(kotlin.reflect.jvm.internal.impl.types.v_2 type) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static kotlin.reflect.jvm.internal.impl.types.v_2 h(Object typeParameter) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static kotlin.reflect.jvm.internal.impl.types.v_2 l(Object type) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
