package kotlin.reflect.jvm.internal.impl.descriptors;

/** Replacement for kotlin-reflect's FunctionDescriptor (machine-made name): a function as the reflection model sees it. */
public interface u {
}
