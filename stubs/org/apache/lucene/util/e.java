package org.apache.lucene.util;

/** Lucene's ArrayUtil growth helper under the machine-made name the app calls; delegates to lucene-core. */
public final class e {
    private e() {
    }

    public static int[] c(int minSize, int[] array) {
        return ArrayUtil.grow(array, minSize);
    }
}
