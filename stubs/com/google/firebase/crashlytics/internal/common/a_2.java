package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Crashlytics' report sending at crash time (machine-made name; crash reporting is not rebuilt): b sends nothing. */
public final class a_2 {
    private a_2() {
    }

    public static Task<Void> b(Object core) {
        return Tasks.forResult(null);
    }
}
