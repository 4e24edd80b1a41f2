/*
 * Re-applies one theme attribute as a color to a fixed array of views each time applyTheme is
 * called with a new theme. Mode 0 tints ImageViews through a color filter, and any other mode sets
 * the text color of TextViews.
 */
package themecolor;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import theme.ThemeAttributeApplier;

/**
 * @see ThemeAttributeApplier
 */
public final class ThemeColorApplier extends ThemeAttributeApplier {
    public final View[] views;
    public final int attrId;
    public final int mode;

    /**
     * The runtime type of views must match mode: ImageView[] for mode 0 and TextView[] otherwise.
     * applyTheme casts the whole array, so a plain View[] throws ClassCastException.
     */
    public ThemeColorApplier(int attrId, View[] views, int mode) {
        this.mode = mode;
        this.attrId = attrId;
        this.views = views;
    }

    @Override
    public final void applyTheme(int themeCode, Resources.Theme newTheme) {
        switch (mode) {
            case 0: {
                TypedValue value = new TypedValue();
                // Passing true resolves references, so data holds the final color value. If the
                // attribute is not found, data keeps the initial value of a fresh TypedValue.
                newTheme.resolveAttribute(attrId, value, true);
                int newColor = value.data;
                for (ImageView view : (ImageView[]) views) {
                    // Null entries are skipped in this branch only.
                    if (view != null) {
                        view.setColorFilter(newColor);
                    }
                }
                break;
            }

            default: {
                TypedValue value = new TypedValue();
                newTheme.resolveAttribute(attrId, value, true);
                int newColor = value.data;
                // This branch has no null check, so a null entry throws NullPointerException.
                for (TextView view : (TextView[]) views) {
                    view.setTextColor(newColor);
                }
            }
        }
    }
}
