package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Crashlytics' report sending at crash time (machine-made name; crash reporting is not rebuilt): b sends nothing; d its worker. */
public class a_2 {
    /** Stand-in for Crashlytics' background worker: e runs a job (nothing is recorded). */
    public static class Worker {
        public Task<Object> e(Object job) {
            return Tasks.forResult(null);
        }
    }

    public final Worker d = new Worker();

    public static Task<Void> b(Object core) {
        return Tasks.forResult(null);
    }
}
