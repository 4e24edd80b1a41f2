package com.facebook.internal;

import java.io.File;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/** facebook-core internal (its file cache, machine-made name): the directory and trim state its trim task works on. */
public final class i0 {
    public final File b;
    public boolean c;
    public final ReentrantLock d = new ReentrantLock();
    public final Condition e_2 = d.newCondition();

    public i0(File directory) {
        this.b = directory;
    }
}
