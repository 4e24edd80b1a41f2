package kotlin.reflect.jvm.internal.impl.descriptors;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.g_2;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.v_2;

/**
 * Replacement for kotlin-reflect's FunctionDescriptor.CopyBuilder (machine-made names): each
 * setter returns the builder, a_4 builds the copy.
 */
public interface t_2 {
    t_2 C();

    t_2 D(Modality modality);

    t_2 E(CallableMemberDescriptor.Kind kind);

    t_2 I(o0_2 receiver);

    t_2 L();

    t_2 N(g_2 additionalAnnotations);

    t_2 O(f_2 owner);

    t_2 U(v_2 type);

    t_2 Y();

    t_2 Z();

    t_2 f0();

    t_2 k();

    t_2 m(Name name);

    t_2 p(List<?> parameters);

    t_2 q(List<?> parameters);

    t_2 y(q_2 visibility);

    u a_4();
}
