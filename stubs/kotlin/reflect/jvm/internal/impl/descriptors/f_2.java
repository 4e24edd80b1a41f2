package kotlin.reflect.jvm.internal.impl.descriptors;

/** ClassDescriptor. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public interface f_2 {
    f_2 a();
    ClassKind g();
    Object j_3();
    kotlin.reflect.jvm.internal.impl.name.Name getName();
}
