package com.google.firebase.messaging;

import java.util.concurrent.Executor;

/** Stand-in for Firebase Messaging's executors (machine-made name): i and g run continuations on the calling thread. */
public final class c_2 {
    public static final Executor i = Runnable::run;
    public static final Executor g = Runnable::run;

    private c_2() {
    }
}
