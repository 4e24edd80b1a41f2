// Stand-in: opens appcompat's package-private ToolbarActionBar (the action bar drawn by a Toolbar)
// to the app's menu callback, which reads its toolbar's overflow state and its window callback.
package androidx.appcompat.app;

import android.view.Window;

public final class ToolbarActionBarAccess {
    private ToolbarActionBarAccess() {
    }

    public static boolean isOverflowMenuShowing(Object toolbarActionBar) {
        return ((ToolbarActionBar) toolbarActionBar).mDecorToolbar.isOverflowMenuShowing();
    }

    public static Window.Callback windowCallback(Object toolbarActionBar) {
        return ((ToolbarActionBar) toolbarActionBar).mWindowCallback;
    }
}
