// Stand-in for a static layout helper of API 28 (decompiled name l0.d_2): whether fallback fonts'
// line spacing counts.
package l0;

import android.text.StaticLayout;

public final class d_2 {
    public static StaticLayout.Builder j(StaticLayout.Builder builder, boolean useFallbackSpacing) {
        return builder.setUseLineSpacingFromFallbacks(useFallbackSpacing);
    }
}
