package loading;

import android.content.Context;
import android.view.View;

/**
 * Sets up a view of the app's widget kit as it is built (LoadingLayout: its state layouts,
 * BadgeView: the app font); the app installs one per widget class at start.
 */
public interface AppUtils {
    void b(Context context, View view);

    /** Called from the widget's constructor. */
    default void initialize(Context context, View view) {
        b(context, view);
    }
}
