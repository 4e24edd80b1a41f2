package kotlin.reflect.jvm.internal.impl.descriptors.impl;

import kotlin.reflect.jvm.internal.impl.descriptors.z0_2;
import kotlin.reflect.jvm.internal.impl.types.v_2;

/** Replacement for kotlin-reflect's ValueParameterDescriptorImpl (machine-made name): b() is the parameter's type. */
public class t0_2 implements z0_2 {
    private final v_2 type;

    public t0_2(v_2 type) {
        this.type = type;
    }

    public v_2 b() {
        return type;
    }
}
