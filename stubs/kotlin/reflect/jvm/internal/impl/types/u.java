package kotlin.reflect.jvm.internal.impl.types;

/** IntersectionTypeConstructor. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copy of the type mapper names); not rebuilt, each call throws. */
public abstract class u extends m0_2 {
    public v_2 a;
    public java.util.Collection<Object> b;
}
