package kotlin.reflect.jvm.internal.impl.load.kotlin;

/** JvmType.Primitive. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public abstract class m_2 extends n_2 {
    public kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType i;
}
