package org.elvanor.audio.SongHelper;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * Holds the listener of the sleep-time picker dialog, and tints the pickers' dividers to the
 * app's divider colour, light or dark with the night mode.
 */
public class DividerColorHelper {
    private Object listener;

    public Object getListener() {
        return listener;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public static void applyDividerColor(NumberPicker picker) {
        if (picker == null) {
            return;
        }
        boolean night = (picker.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        int color = night ? 0x33FFFFFF : 0x1F000000;
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(color));
            picker.invalidate();
        } catch (Exception ignored) {
            // A picker without that field keeps its own divider.
        }
    }
}
