package kotlin.reflect.jvm.internal.impl.descriptors;

/** Replacement for kotlin-reflect's DescriptorVisibility (machine-made name): the visibility of a declaration. */
public interface q_2 {
}
