package android.support.v4.media;

/** A compiler-made string concatenation helper under its machine-made name: D appends the four parts and returns the text. */
public final class a_2 {
    private a_2() {
    }

    public static String D(StringBuilder builder, String first, String second, String third, String fourth) {
        return builder.append(first).append(second).append(third).append(fourth).toString();
    }

    /** The text {@code prefix} followed by {@code value}. */
    public static String u(int value, String prefix) {
        return prefix + value;
    }
}
