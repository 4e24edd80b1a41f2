package a2;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Material's CalendarItemStyle.create (package-private in the served Material) under the
 * machine-made name the app's merged calendar style holder (app.dao.LabelRepo) calls: the style of
 * one kind of calendar day or year, read from a style resource.
 */
public final class n_2 {
    private n_2() {
    }

    public static Object b(Context context, int styleResId) {
        try {
            Method create = Class.forName("com.google.android.material.datepicker.CalendarItemStyle")
                    .getDeclaredMethod("create", Context.class, int.class);
            create.setAccessible(true);
            return create.invoke(null, context, styleResId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
