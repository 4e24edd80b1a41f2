package kotlin.reflect.jvm.internal.impl.load.kotlin;

/** Stand-in for kotlin-reflect's AbstractBinaryClassAnnotationLoader (machine-made name), as a type the app's merged classes hold. */
public abstract class a_2 {
}
