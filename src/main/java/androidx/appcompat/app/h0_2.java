package androidx.appcompat.app;

import app.scan.LaunchTask;

/**
 * Task handed to an executor, selected by kind: 22 runs a download controller's launch task on
 * the executor's thread.
 */
public final class h0_2 implements Runnable {
    private final Object target;
    private final int kind;

    public h0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 22) {
            ((LaunchTask) target).run();
        }
    }
}
