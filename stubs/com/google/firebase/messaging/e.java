package com.google.firebase.messaging;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase Messaging's result continuations (machine-made name): d hands on the task's result. */
public final class e {
    public static final Continuation<Object, Object> d = task -> task.getResult(Exception.class);

    private e() {
    }
}
