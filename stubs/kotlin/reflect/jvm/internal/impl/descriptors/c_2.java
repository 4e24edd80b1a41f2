package kotlin.reflect.jvm.internal.impl.descriptors;

/** CallableMemberDescriptor. Stand-in for a kotlin-reflect internal under its machine-made name, named only in the app's merged tree scan; not rebuilt. */
public interface c_2 {
}
