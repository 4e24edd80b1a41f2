package kotlin.reflect.jvm.internal.impl.descriptors.annotations;

/** Replacement for kotlin-reflect's Annotations (machine-made name): the annotations of a declaration. */
public interface g_2 {
}
