package kotlin.reflect.jvm.internal.impl.types;

/** TypeConstructor. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copy of the type mapper names); not rebuilt, each call throws. */
public abstract class m0_2 {
    public java.util.List<Object> getParameters() { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public Object c() { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
