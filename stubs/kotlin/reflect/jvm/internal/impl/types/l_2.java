package kotlin.reflect.jvm.internal.impl.types;

/** Stand-in for kotlin-reflect's DefaultTypeAttributeTranslator ({@link #a} its instance) under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public final class l_2 {
    public static final l_2 a = new l_2();

    private l_2() {
    }
}
