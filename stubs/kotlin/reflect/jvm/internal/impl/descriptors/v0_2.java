package kotlin.reflect.jvm.internal.impl.descriptors;

/** TypeAliasDescriptor. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public interface v0_2 {
}
