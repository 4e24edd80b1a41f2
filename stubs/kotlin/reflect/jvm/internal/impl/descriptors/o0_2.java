package kotlin.reflect.jvm.internal.impl.descriptors;

/** Replacement for kotlin-reflect's ReceiverParameterDescriptor (machine-made name): a receiver of a callable. */
public interface o0_2 {
}
