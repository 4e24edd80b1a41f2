package org.apache.lucene.util;

/** Lucene internal (ArrayUtil, machine-made name): array growth. */
public final class e {
    private e() {
    }

    /** [array] when it holds at least [minSize] bytes, else a larger copy of it. */
    public static byte[] a(int minSize, byte[] array) {
        if (array.length >= minSize) {
            return array;
        }
        return java.util.Arrays.copyOf(array, Math.max(minSize, array.length + (array.length >> 3) + 3));
    }

    /** The int[] form: [array] grown (ArrayUtil.grow of lucene-core) to hold at least [minSize] ints. */
    public static int[] c(int minSize, int[] array) {
        return ArrayUtil.grow(array, minSize);
    }
}
