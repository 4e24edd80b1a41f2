package kotlin.reflect.jvm.internal;

/** KClassImpl. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public abstract class r_2 {
    public Classifier d() { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }

    /** The class descriptor: t() its type constructor. */
    public abstract static class Classifier {
        public abstract kotlin.reflect.jvm.internal.impl.types.m0_2 t();
    }
}
