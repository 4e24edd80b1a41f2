package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

/** Stand-in for kotlin-reflect's ClassDeserializer: a deserializes the class of a class id; the stand-in reads no metadata, so it finds none under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public class k_2 {
    public final Object components;

    public k_2(Object components) {
        this.components = components;
    }

    public kotlin.reflect.jvm.internal.impl.descriptors.f_2 a(kotlin.reflect.jvm.internal.impl.name.ClassId classId, Object classData) {
        return null;
    }
}
