package app.converter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/** Weights table of a {@link MarkovModel}: table[from][to] is the log-probability difference of a transition. */
public final class AppUtils {
    public final float[][] table;

    /**
     * Layout: an 8-byte magic number ("BMARKOV "), an int version (0), a short state count, then one row per
     * state: a short count of explicit entries, a fallback float when that count is non-zero, and
     * for each explicit entry its short column and float value.
     */
    public AppUtils(InputStream inputStream) throws IOException {
        DataInputStream in = new DataInputStream(inputStream);
        long magic = in.readLong();
        if (magic != 4777546601416578592L) {
            throw new IOException(String.format("Unexpected magic number; expected %016X but got %016X", 4777546601416578592L, magic));
        }
        int version = in.readInt();
        if (version != 0) {
            throw new IOException(String.format("Unexpected version number; expected 0 but got %08X", version));
        }
        int size = in.readShort();
        table = new float[size][size];
        for (int i = 0; i < size; i++) {
            int entries = in.readShort();
            float fallback = entries == 0 ? 0.0f : in.readFloat();
            int next = -1;
            for (int j = 0; j < size; j++) {
                if (entries > 0 && next < j) {
                    next = in.readShort();
                    entries--;
                }
                table[i][j] = next == j ? in.readFloat() : fallback;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AppUtils && Arrays.deepEquals(table, ((AppUtils) obj).table);
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(table);
    }
}
