package kotlin.reflect.jvm.internal.impl.types;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.m_2;

/** kotlin-reflect internal: a Kotlin type, whose member scope is {@link #n0()}. */
public abstract class v_2 {
    public abstract m_2 n0();
}
