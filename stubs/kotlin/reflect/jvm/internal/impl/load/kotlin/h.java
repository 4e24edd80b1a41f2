package kotlin.reflect.jvm.internal.impl.load.kotlin;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.m_2;

/**
 * Stand-in for kotlin-reflect's DeserializedDescriptorResolver (machine-made names): c() its
 * components holder (c the deserialization components), f reads the class data of a Kotlin class;
 * the stand-in reads no metadata, so it has none.
 */
public class h {
    public static class Components {
        public m_2 c;
    }

    public final Components components = new Components();

    public Components c() {
        return components;
    }

    public kotlin.reflect.jvm.internal.impl.serialization.deserialization.h f(Object kotlinClass) {
        return null;
    }
}
