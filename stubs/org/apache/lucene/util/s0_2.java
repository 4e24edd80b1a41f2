package org.apache.lucene.util;

import java.util.Arrays;

/**
 * Lucene's LongsRef (machine-made name): the first length values of longs, compared by content so
 * it can be looked up in a map.
 */
public final class s0_2 {
    public long[] longs = new long[0];
    public int length;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof s0_2)) {
            return false;
        }
        s0_2 that = (s0_2) other;
        return Arrays.equals(Arrays.copyOf(longs, length), Arrays.copyOf(that.longs, that.length));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(Arrays.copyOf(longs, length));
    }
}
