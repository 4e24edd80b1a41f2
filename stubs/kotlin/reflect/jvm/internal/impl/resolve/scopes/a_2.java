package kotlin.reflect.jvm.internal.impl.resolve.scopes;

/** kotlin-reflect internal: member scopes chained under a debug name, looked up in order. */
public final class a_2 implements m_2 {
    public final String b;
    public final m_2[] c;

    public a_2(String debugName, m_2[] scopes) {
        this.b = debugName;
        this.c = scopes;
    }
}
