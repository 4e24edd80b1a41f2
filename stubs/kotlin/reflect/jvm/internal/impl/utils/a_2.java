package kotlin.reflect.jvm.internal.impl.utils;

/** FunctionsKt. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class a_2 {
    public static final functions.GenericTypeWriter b = (type, jvmType, mode) -> { };
}
