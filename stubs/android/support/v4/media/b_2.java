package android.support.v4.media;

/** A compiler-made string helper under its machine-made name: f ends a builder and gives its text. */
public final class b_2 {
    private b_2() {
    }

    public static String f(StringBuilder builder) {
        return builder.toString();
    }
}
