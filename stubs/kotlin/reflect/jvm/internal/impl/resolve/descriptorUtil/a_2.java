package kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil;

/** DescriptorUtilsKt. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class a_2 {
    public static ClassIdRef f(Object descriptor) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }

    /** A class id: f() its outer class id. */
    public abstract static class ClassIdRef {
        public abstract Object f();
    }

    /** An unsafe fq name: i() its safe form. */
    public abstract static class FqNameRef {
        public abstract Object i();
    }

    public static Object h(Object descriptor) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public static FqNameRef g(Object descriptor) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
