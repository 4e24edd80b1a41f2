package kotlin.reflect.jvm.internal.impl.descriptors;

/** DeclarationDescriptor. Stand-in for a kotlin-reflect internal under its machine-made name: the declaration that owns a member. */
public interface k_2 {
}
