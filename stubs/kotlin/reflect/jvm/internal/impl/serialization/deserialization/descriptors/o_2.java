package kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors;

/** DeserializedTypeAliasDescriptor. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public abstract class o_2 {
    public kotlin.reflect.jvm.internal.impl.types.v_2 W0() { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
