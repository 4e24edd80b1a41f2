package kotlin.reflect.jvm.internal;

/** KTypeParameterImpl. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public abstract class u0_2 {
    public static final Object[] e = new Object[1];
    public kotlin.jvm.functions.Function0<?> c;
}
