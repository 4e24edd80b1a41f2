package kotlin.reflect.jvm.internal.impl.descriptors;

/** ModuleDescriptor. Stand-in for a kotlin-reflect internal under its machine-made name; not rebuilt. */
public interface z_2 {
}
