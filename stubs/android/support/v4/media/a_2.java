package android.support.v4.media;

/** Compiler-made string concatenation helpers under their machine-made names: D, B and x join their parts into one text. */
public final class a_2 {
    private a_2() {
    }

    public static String D(StringBuilder builder, String first, String second, String third, String fourth) {
        return builder.append(first).append(second).append(third).append(fourth).toString();
    }

    /** Appends the two parts to [builder] and returns the text. */
    public static String B(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** The three parts joined. */
    public static String x(String first, Object second, String third) {
        return first + second + third;
    }

    /** The text {@code prefix} followed by {@code value}. */
    public static String u(int value, String prefix) {
        return prefix + value;
    }

    /** An element that cannot stand where the list's type is expected: it is taken and the cast failure returned to throw. */
    public static ClassCastException r(java.util.Iterator<?> iterator) {
        return new ClassCastException(String.valueOf(iterator.next()));
    }
}
