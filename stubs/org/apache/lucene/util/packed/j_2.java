package org.apache.lucene.util.packed;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.lucene.util.r0_2;
import packedinput.PackedDataSource;

/**
 * Lucene internal (a direct packed reader, machine-made name): values of a fixed bit width packed
 * most significant bit first. The kind picks the width as the app's copy of the reader names it.
 */
public final class j_2 extends r0_2 {
    private static final int[] BITS_BY_KIND = {12, 16, 1, 20, 24, 28, 2, 32, 40, 48, 4, 56, 64, 8};

    private final PackedDataSource input;
    private final int bitsPerValue;

    public j_2(PackedDataSource input, int kind) {
        this.input = input;
        this.bitsPerValue = BITS_BY_KIND[kind];
    }

    @Override
    public long get(long index) {
        long bit = index * bitsPerValue;
        long value = 0;
        try {
            for (int i = 0; i < bitsPerValue; i++, bit++) {
                int b = input.readByte(bit >>> 3) & 0xFF;
                value = (value << 1) | ((b >>> (7 - (int) (bit & 7))) & 1);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return value;
    }
}
