package functions;

/** kotlin-reflect type mapper callback (writeGenericType). Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public interface GenericTypeWriter {
    void invoke(kotlin.reflect.jvm.internal.impl.types.v_2 type, Object jvmType, kotlin.reflect.jvm.internal.impl.load.kotlin.x_2 mode);
}
