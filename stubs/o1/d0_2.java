// Stand-in for the static layout builder helpers of API 23 (decompiled name o1.d0_2): k starts a
// builder over the text, g sets the line spacing; A, f and w add no further setting.
package o1;

import android.text.StaticLayout;
import android.text.TextPaint;

public final class d0_2 {
    public static StaticLayout.Builder k(CharSequence text, int end, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(text, 0, end, paint, width);
    }

    public static StaticLayout.Builder g(StaticLayout.Builder builder, float spacingMult) {
        return builder.setLineSpacing(0f, spacingMult);
    }

    public static StaticLayout.Builder A(StaticLayout.Builder builder) {
        return builder;
    }

    public static StaticLayout.Builder f(StaticLayout.Builder builder) {
        return builder;
    }

    public static StaticLayout.Builder w(StaticLayout.Builder builder) {
        return builder;
    }
}
