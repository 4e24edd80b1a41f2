package kotlin.reflect.jvm.internal.impl.descriptors;

/** TypeParameterDescriptor. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public interface w0_2 {
}
