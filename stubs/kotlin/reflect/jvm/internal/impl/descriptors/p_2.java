package kotlin.reflect.jvm.internal.impl.descriptors;

/** DescriptorVisibilities (e: PUBLIC). Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class p_2 {
    public static final Object e = null;
}
