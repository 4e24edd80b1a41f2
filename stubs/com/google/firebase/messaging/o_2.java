package com.google.firebase.messaging;

import kotlin.reflect.jvm.internal.impl.load.kotlin.u;

/** Stand-in for kotlin-reflect's method annotation visitor (machine-made name, merged under messaging): the visitor and the method's signature. */
public class o_2 {
    public final Object visitor;
    public final u signature;

    public o_2(Object visitor, u signature) {
        this.visitor = visitor;
        this.signature = signature;
    }
}
