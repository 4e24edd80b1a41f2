package kotlin.reflect.jvm.internal.impl.resolve.scopes;

/** kotlin-reflect internal: the empty member scope ({@link #b}). */
public final class l_2 implements m_2 {
    public static final l_2 b = new l_2();

    private l_2() {
    }
}
