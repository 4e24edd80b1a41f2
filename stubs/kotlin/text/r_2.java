package kotlin.text;

/** Kotlin standard library's string comparisons (StringsKt, JVM part) as the app calls them under a machine-made name. */
public final class r_2 {
    private r_2() {
    }

    public static boolean t0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean o0(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }
}
