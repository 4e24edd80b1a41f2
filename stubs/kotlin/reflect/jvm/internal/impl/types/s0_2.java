package kotlin.reflect.jvm.internal.impl.types;

/** TypeProjectionBase. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public abstract class s0_2 {
}
