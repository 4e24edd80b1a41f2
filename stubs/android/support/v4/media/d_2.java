package android.support.v4.media;

/** A compiler-made string helper under its machine-made name: e starts a builder with the text. */
public final class d_2 {
    private d_2() {
    }

    public static StringBuilder e(String text) {
        return new StringBuilder(text);
    }
}
