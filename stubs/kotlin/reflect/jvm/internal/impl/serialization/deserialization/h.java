package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

/** Stand-in for kotlin-reflect's ClassData (machine-made name): a class's metadata and where it came from. */
public class h {
}
