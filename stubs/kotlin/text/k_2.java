package kotlin.text;

/** Kotlin standard library's StringsKt.contains as the app calls it under a machine-made name. */
public final class k_2 {
    private k_2() {
    }

    public static boolean v0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
