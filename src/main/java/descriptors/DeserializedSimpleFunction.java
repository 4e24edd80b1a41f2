/*
 * Final concrete subclass of FunctionDescriptorBase that adds no fields or methods of its own. Its
 * constructor forwards all eleven arguments to the superclass constructor unchanged and in the
 * same order. As a result, every behaviour of an instance, including how the two boolean flags and
 * the pair are interpreted, comes from FunctionDescriptorBase.
 */
package descriptors;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.g_2;
import kotlin.reflect.jvm.internal.impl.descriptors.k_2;
import kotlin.reflect.jvm.internal.impl.descriptors.l0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.q_2;
import kotlin.reflect.jvm.internal.impl.descriptors.s0_2;

import kotlin.reflect.jvm.internal.impl.name.Name;

public final class DeserializedSimpleFunction extends FunctionDescriptorBase {
    public DeserializedSimpleFunction(
        k_2 owner,
        g_2 annotations,
        Modality modality,
        q_2 scope,
        boolean firstFlag,
        Name name,
        s0_2 source,
        l0_2 related,
        CallableMemberDescriptor.Kind kind,
        boolean secondFlag,
        Pair pair
        ) {
        // The argument order must match the superclass constructor exactly, because swapping the
        // two boolean flags would still compile but would pass each value into the other's slot.
        super(
                owner,
                annotations,
                modality,
                scope,
                firstFlag,
                name,
                source,
                related,
                kind,
                secondFlag,
                pair);
    }
}
