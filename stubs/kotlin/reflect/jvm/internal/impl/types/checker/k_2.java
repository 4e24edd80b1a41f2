package kotlin.reflect.jvm.internal.impl.types.checker;

/** Stand-in for kotlin-reflect's NewKotlinTypeChecker.Companion ({@link #b} the default checker) under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public final class k_2 {
    public static final l_2 b = new m_2() {
    };

    private k_2() {
    }
}
