package kotlin.reflect.jvm.internal.impl.load.java;

/** JvmAnnotationNames. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class u {
    public static final Object p = null;
}
