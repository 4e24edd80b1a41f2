package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.j0_2;

/** Replacement for one of kotlin-reflect's property implementations (KProperty0/1/2Impl and their mutable forms; machine-made name): a property of a container. */
public class m0_2 {
    public final v_2 container;
    public final j0_2 descriptor;

    public m0_2(v_2 container, j0_2 descriptor) {
        this.container = container;
        this.descriptor = descriptor;
    }
}
