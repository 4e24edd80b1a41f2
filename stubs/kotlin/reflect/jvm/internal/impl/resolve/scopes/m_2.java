package kotlin.reflect.jvm.internal.impl.resolve.scopes;

/** kotlin-reflect internal (a member scope), as the app's copied reflection helpers name it. */
public interface m_2 {
    /** The names of the classifiers in this scope, or null when they are not known. */
    default java.util.Set<kotlin.reflect.jvm.internal.impl.name.Name> g() {
        return null;
    }
}
