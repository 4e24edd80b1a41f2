package kotlin.reflect.jvm.internal.impl.descriptors.annotations;

/** Replacement for kotlin-reflect's AnnotationDescriptor (machine-made name): one annotation with its arguments. */
public interface b_2 {
}
