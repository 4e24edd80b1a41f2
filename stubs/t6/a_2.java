// Stand-in for the static layout helpers before API 23 (decompiled name t6.a_2): b gives the
// direction's heuristic (first strong character, else left to right), a makes the layout with the
// public constructor, which has no line limit or direction.
package t6;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

public final class a_2 {
    public static TextDirectionHeuristic b(l0.i_2 direction) {
        return direction == null ? TextDirectionHeuristics.FIRSTSTRONG_LTR : direction.heuristic;
    }

    public static StaticLayout a(CharSequence text, int end, TextPaint paint, int width, Layout.Alignment align,
            float spacingMult, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth, int maxLines,
            l0.i_2 direction) {
        return new StaticLayout(text, 0, end, paint, width, align, spacingMult, 0f, includePad, ellipsize, ellipsizedWidth);
    }
}
