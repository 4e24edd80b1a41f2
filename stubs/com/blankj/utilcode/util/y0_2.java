package com.blankj.utilcode.util;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.List;

/**
 * utilcode's activity lifecycle tracker (the package-private UtilsActivityLifecycleImpl) under the
 * machine-made name the app's batch job (app.dao.BatchTask, after night mode recreates activities)
 * uses: n the one tracker, b() its live list of activities.
 */
public final class y0_2 {
    public static final y0_2 n = new y0_2();

    private y0_2() {
    }

    @SuppressWarnings("unchecked")
    public List<Activity> b() {
        try {
            Field field = UtilsActivityLifecycleImpl.class.getDeclaredField("mActivityList");
            field.setAccessible(true);
            return (List<Activity>) field.get(UtilsActivityLifecycleImpl.INSTANCE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
