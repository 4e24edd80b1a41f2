package com.facebook.internal;

import java.io.FilenameFilter;

/** facebook-core internal (its cache's file filters, machine-made name): {@link #b} leaves out files still being written. */
public final class i_2 {
    public static final FilenameFilter b = (dir, name) -> !name.startsWith("buffer");

    private i_2() {
    }
}
