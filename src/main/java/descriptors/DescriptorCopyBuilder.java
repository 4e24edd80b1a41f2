/*
 * Declares a single operation that takes two v_2 values, a raw list and a pair, and returns
 * another DescriptorCopyBuilder, so calls can be chained.
 */
package descriptors;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.types.v_2;

public interface DescriptorCopyBuilder extends kotlin.reflect.jvm.internal.impl.descriptors.c_2 {
    DescriptorCopyBuilder copyWithSignature(
            v_2 firstType,
            ArrayList list,
            v_2 secondType,
            Pair pair
    );
}
