package kotlin.reflect.jvm.internal.impl.types.checker;

/** ClassicTypeSystemContext. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class n_2 {
    public static final n_2 a = null;
    public Object i0(Object type) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
