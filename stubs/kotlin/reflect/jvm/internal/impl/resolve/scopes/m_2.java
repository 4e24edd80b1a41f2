package kotlin.reflect.jvm.internal.impl.resolve.scopes;

/** kotlin-reflect internal (a member scope), as the app's copied reflection helpers name it. */
public interface m_2 {
}
