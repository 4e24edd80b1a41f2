package kotlin.reflect.jvm.internal.impl.descriptors;

/** Replacement for kotlin-reflect's ValueParameterDescriptor (machine-made name): a parameter of a function or constructor. */
public interface z0_2 {
}
