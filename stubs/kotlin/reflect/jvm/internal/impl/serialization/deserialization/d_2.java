package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

/** Stand-in for kotlin-reflect's AnnotationAndConstantLoaderImpl under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public interface d_2 extends b_2 {
}
