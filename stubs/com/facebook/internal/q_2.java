package com.facebook.internal;

/** facebook-core internal (a deferred SDK task, machine-made name): {@link #g} runs it. */
public class q_2 {
    private final Runnable task;

    public q_2(Runnable task) {
        this.task = task;
    }

    public static void g(q_2 pending) {
        pending.task.run();
    }
}
