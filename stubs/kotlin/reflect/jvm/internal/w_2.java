package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.u;

/** Replacement for kotlin-reflect's KFunctionImpl (machine-made name): a function of a container. */
public class w_2 {
    public final v_2 container;
    public final u descriptor;

    public w_2(v_2 container, u descriptor) {
        this.container = container;
        this.descriptor = descriptor;
    }
}
