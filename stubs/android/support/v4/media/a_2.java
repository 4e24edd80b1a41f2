package android.support.v4.media;

/** Compiler-made string concatenation helpers under their machine-made names: D joins its parts into one text. */
public final class a_2 {
    private a_2() {
    }

    public static String D(StringBuilder builder, String first, String second, String third, String fourth) {
        return builder.append(first).append(second).append(third).append(fourth).toString();
    }

    /** An element that cannot stand where the list's type is expected: it is taken and the cast failure returned to throw. */
    public static ClassCastException r(java.util.Iterator<?> iterator) {
        return new ClassCastException(String.valueOf(iterator.next()));
    }

    /** The view's margin layout params, or null when its parent gives none. */
    private static android.view.ViewGroup.MarginLayoutParams margins(android.view.View view) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof android.view.ViewGroup.MarginLayoutParams ? (android.view.ViewGroup.MarginLayoutParams) params : null;
    }

    /** Sets the bottom margin of [view]. */
    public static void b(android.view.View view, int margin) {
        android.view.ViewGroup.MarginLayoutParams params = margins(view);
        if (params == null) return;
        params.bottomMargin = margin;
        view.setLayoutParams(params);
    }

    /** Sets the end margin of [view]. */
    public static void c(android.view.View view, int margin) {
        android.view.ViewGroup.MarginLayoutParams params = margins(view);
        if (params == null) return;
        params.setMarginEnd(margin);
        view.setLayoutParams(params);
    }

    /** Sets the left margin of [view]. */
    public static void d(android.view.View view, int margin) {
        android.view.ViewGroup.MarginLayoutParams params = margins(view);
        if (params == null) return;
        params.leftMargin = margin;
        view.setLayoutParams(params);
    }

    /** Sets the right margin of [view]. */
    public static void e(android.view.View view, int margin) {
        android.view.ViewGroup.MarginLayoutParams params = margins(view);
        if (params == null) return;
        params.rightMargin = margin;
        view.setLayoutParams(params);
    }

    /** Sets the start margin of [view]. */
    public static void f(android.view.View view, int margin) {
        android.view.ViewGroup.MarginLayoutParams params = margins(view);
        if (params == null) return;
        params.setMarginStart(margin);
        view.setLayoutParams(params);
    }

    /** Sets the top margin of [view]. */
    public static void g(android.view.View view, int margin) {
        android.view.ViewGroup.MarginLayoutParams params = margins(view);
        if (params == null) return;
        params.topMargin = margin;
        view.setLayoutParams(params);
    }

    /** Sets all four margins of [view]. */
    public static void h(android.view.View view, int margin) {
        android.view.ViewGroup.MarginLayoutParams params = margins(view);
        if (params == null) return;
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
    }
}
