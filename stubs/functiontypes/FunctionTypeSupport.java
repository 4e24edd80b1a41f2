package functiontypes;

/** kotlin-reflect functionTypes helpers. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class FunctionTypeSupport {
    public static boolean isSuspendFunctionType(Object type) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static kotlin.reflect.jvm.internal.impl.types.v_2 getReceiverType(Object type) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static java.util.List<Object> getContextReceiverTypes(Object type) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static java.util.List<Object> getValueParameterTypes(Object type) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static void requireFunctionType(Object type) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static kotlin.reflect.jvm.internal.impl.types.v_2 createFunctionType(Object builtIns, Object annotations, Object receiverType, java.util.List<?> contextReceiverTypes, java.util.List<?> parameterTypes, Object returnType, boolean suspendFunction) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
