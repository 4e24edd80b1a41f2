package kotlin.reflect.jvm.internal.impl.types;

/** TypeAttributes. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copy of the type mapper names); not rebuilt, each call throws. */
public final class h0_2 {
    public static final Object c = new Object();
    public static final h0_2 d = null;
}
