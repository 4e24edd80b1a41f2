// Stand-in: opens material's package-private ScrimInsetsFrameLayout state (the stored insets, the
// inset foreground and onInsetsChanged) to the app's copy of the layout's insets listener.
package com.google.android.material.internal;

import android.graphics.Rect;

import androidx.core.view.WindowInsetsCompat;

public final class ScrimInsetsAccess {
    private ScrimInsetsAccess() {
    }

    /** The layout's stored insets, created on first use. */
    public static Rect insets(ScrimInsetsFrameLayout layout) {
        if (layout.insets == null) {
            layout.insets = new Rect();
        }
        return layout.insets;
    }

    public static boolean hasInsetForeground(ScrimInsetsFrameLayout layout) {
        return layout.insetForeground != null;
    }

    public static void onInsetsChanged(ScrimInsetsFrameLayout layout, WindowInsetsCompat insets) {
        layout.onInsetsChanged(insets);
    }
}
