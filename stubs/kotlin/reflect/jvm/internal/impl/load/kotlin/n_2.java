package kotlin.reflect.jvm.internal.impl.load.kotlin;

/** JvmType. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public abstract class n_2 {
    public static final m_2 a = null, b = null, c = null, d = null, e = null, f = null, g = null, h_2 = null;
}
