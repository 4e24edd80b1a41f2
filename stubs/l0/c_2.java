// Stand-in for a static layout helper of API 26 (decompiled name l0.c_2): the layout is not
// justified.
package l0;

import android.text.Layout;
import android.text.StaticLayout;

public final class c_2 {
    public static StaticLayout.Builder r(StaticLayout.Builder builder) {
        return builder.setJustificationMode(Layout.JUSTIFICATION_MODE_NONE);
    }
}
