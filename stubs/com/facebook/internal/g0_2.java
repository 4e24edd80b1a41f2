package com.facebook.internal;

import java.io.File;

/** facebook-core internal (a cached file with its modified time, machine-made name): oldest first. */
public final class g0_2 implements Comparable<g0_2> {
    public final File a;
    public final long c;

    public g0_2(File file) {
        this.a = file;
        this.c = file.lastModified();
    }

    @Override
    public int compareTo(g0_2 other) {
        int byTime = Long.compare(c, other.c);
        return byTime != 0 ? byTime : a.compareTo(other.a);
    }
}
