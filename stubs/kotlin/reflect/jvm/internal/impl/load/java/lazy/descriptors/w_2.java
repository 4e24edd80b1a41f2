package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

/** LazyJavaTypeParameterDescriptor. Stand-in for a kotlin-reflect internal under its machine-made name, named only in a signature of the app's merged copy; not rebuilt. */
public abstract class w_2 {
}
