package kotlin.jvm.internal;

/** Kotlin's ReflectionFactory under its machine-made name: b gives the KClass of a Java class. */
public final class j_2 {
    public static final j_2 a = new j_2();

    public kotlin.reflect.KClass<?> b(Class<?> javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
