package kotlin;

import kotlin.jvm.functions.Function0;

/** Kotlin standard library's lazy { } (LazyKt.lazy) as the app's Java code calls it under a machine-made name. */
public final class a_2 {
    private a_2() {
    }

    public static <T> Lazy<T> a(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
