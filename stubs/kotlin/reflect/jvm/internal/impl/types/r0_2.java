package kotlin.reflect.jvm.internal.impl.types;

/** TypeProjection. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copy of the type mapper names); not rebuilt, each call throws. */
public abstract class r0_2 {
    public v_2 b() { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public Variance a() { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
