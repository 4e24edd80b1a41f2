package kotlin.reflect.jvm.internal.impl.types;

/** KotlinType. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copy of the type mapper names); not rebuilt, each call throws. */
public abstract class v_2 {
    public Object getAnnotations() { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public java.util.List<Object> p0() { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public boolean x0() { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public m0_2 w0() { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public kotlin.reflect.jvm.internal.impl.resolve.scopes.m_2 n0() { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public v_2 D0_2(boolean nullable) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
