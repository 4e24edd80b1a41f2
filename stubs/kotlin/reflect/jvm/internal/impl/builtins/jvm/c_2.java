package kotlin.reflect.jvm.internal.impl.builtins.jvm;

/** Platform mutability mapping. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class c_2 {
    public Object a;
}
