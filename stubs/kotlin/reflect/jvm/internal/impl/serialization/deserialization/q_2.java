package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

/** Stand-in for kotlin-reflect's DeserializationConfiguration ({@link #a} the default one) under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public interface q_2 {
    q_2 a = new q_2() {
    };
}
