package kotlin.reflect.jvm.internal.impl.descriptors.impl;

/** Replacement for one of kotlin-reflect's descriptor implementations (machine-made name), as a type the descriptor visitor (descriptors.m_2) takes. */
public class y_2 {
}
