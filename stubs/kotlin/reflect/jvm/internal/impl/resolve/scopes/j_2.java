package kotlin.reflect.jvm.internal.impl.resolve.scopes;

/** kotlin-reflect internal: a scope over the intersection of several types, wrapping their chained scope. */
public final class j_2 implements m_2 {
    public final m_2 b;

    public j_2(m_2 workerScope) {
        this.b = workerScope;
    }
}
