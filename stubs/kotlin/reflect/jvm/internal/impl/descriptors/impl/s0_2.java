package kotlin.reflect.jvm.internal.impl.descriptors.impl;

/** Replacement for one of kotlin-reflect's descriptor implementations (machine-made name), as a type the descriptor visitor (descriptors.m_2) takes. */
public class s0_2 {
    public s0_2() {
    }

    /** ValueParameterDescriptorImpl's constructor, as the merged function-class copy calls it. */
    public s0_2(Object containingDeclaration, Object original, int index, Object annotations, Object name, Object outType,
                boolean declaresDefaultValue, boolean isCrossinline, boolean isNoinline, Object varargElementType, Object source) {
        throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt");
    }
}
