package kotlin.reflect.jvm.internal.impl.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.a0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.b0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.d0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.e;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.j0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.j_2;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.k0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.k_2;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.l0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.s0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.x_2;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.y_2;

/**
 * Replacement for kotlin-reflect's DeclarationDescriptorVisitor (machine-made name and members):
 * one visit per kind of descriptor, each with the caller's data.
 */
public interface m_2 {
    Object A(x_2 descriptor, Object data);

    Object B(j0_2 descriptor, Object data);

    Object G(e descriptor, Object data);

    Object J(a0_2 descriptor, Object data);

    Object K(b0_2 descriptor, Object data);

    Object R(s0_2 descriptor, Object data);

    Object T(j_2 descriptor, Object data);

    Object W(d0_2 descriptor, Object data);

    Object b0(l0_2 descriptor, Object data);

    Object o(k_2 descriptor, Object data);

    Object w(u descriptor, Object data);

    Object x(y_2 descriptor, Object data);

    Object z(k0_2 descriptor, Object data);
}
