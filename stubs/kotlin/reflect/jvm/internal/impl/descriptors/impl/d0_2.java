package kotlin.reflect.jvm.internal.impl.descriptors.impl;

/** PackageFragmentDescriptorImpl. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public abstract class d0_2 {
    public kotlin.reflect.jvm.internal.impl.name.FqName g;
}
