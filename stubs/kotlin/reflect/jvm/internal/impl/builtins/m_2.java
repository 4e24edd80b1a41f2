package kotlin.reflect.jvm.internal.impl.builtins;

/** StandardNames. Stand-in for a kotlin-reflect internal under its machine-made name (only the member the app's merged copy names: h, the name of kotlin.Any); not rebuilt. */
public final class m_2 {
    public static final Object h = new Object();
}
