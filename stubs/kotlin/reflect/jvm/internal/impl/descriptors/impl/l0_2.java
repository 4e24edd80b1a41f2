package kotlin.reflect.jvm.internal.impl.descriptors.impl;

/** Replacement for one of kotlin-reflect's function descriptor implementations (machine-made name): a function as the reflection model sees it. */
public class l0_2 implements kotlin.reflect.jvm.internal.impl.descriptors.u {
}
