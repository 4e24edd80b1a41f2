package kotlin.reflect.jvm.internal.impl.descriptors;

/** Replacement for kotlin-reflect's SourceElement (machine-made name): where a declaration comes from. */
public interface r0_2 {
}
