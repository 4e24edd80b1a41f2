package kotlin.reflect.jvm.internal.impl.builtins;

/** CompanionObjectMapping. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class d_2 {
    public static final java.util.Set<Object> a = java.util.Collections.emptySet();
}
