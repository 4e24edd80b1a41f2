package kotlin.reflect.jvm.internal.impl.resolve;

/** DescriptorUtils. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class d_2 {
    public static boolean l(Object descriptor) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
