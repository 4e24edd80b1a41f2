// Stand-in for the static layout builder helpers of API 23 (decompiled name o1.d0_2): A, f and w add
// no further setting.
package o1;

import android.text.StaticLayout;

public final class d0_2 {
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
