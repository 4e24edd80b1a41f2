package kotlin.reflect.jvm.internal.impl.descriptors.annotations;

/** Annotations (a: EMPTY). Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class f_2 {
    public static final Object a = null;
}
