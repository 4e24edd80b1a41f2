/*
 * Parses a binary model header and keeps its style version next to the weights built from the rest
 * of the stream. The header is a fixed 64-bit magic value followed by a serial version. Version 1
 * implies style 0, and version 2 is followed by an explicit style int. Any mismatch throws
 * IOException before the weights are read.
 */
package app.converter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class MarkovModel {
    public final AppUtils weights;
    public final int styleVersion;

    public MarkovModel(InputStream inputStream) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        long readLong = dataInputStream.readLong();
        if (readLong != 6150313243970980896L) {
            throw new IOException(String.format("Unexpected magic number; expected %016X but got %016X", 6150313243970980896L, readLong));
        }
        int readInt = dataInputStream.readInt();
        if (readInt == 1) {
            this.styleVersion = 0;
        } else if (readInt == 2) {
            this.styleVersion = dataInputStream.readInt();
        } else {
            throw new IOException(String.format("Unexpected serial version number; expected 1 or 2 but got %08X", readInt));
        }
        int version = this.styleVersion;
        // Only styles 0 and 1 pass, so a version-2 header that stores 2 or a negative value fails
        // here.
        if (version < 0 || version >= 2) {
            throw new IOException(String.format("Unexpected value in ssv position; expected 0 or 1 but got %08X", this.styleVersion));
        }
        // DataInputStream does not buffer, so the raw stream already sits just past the header.
        this.weights = new AppUtils(inputStream);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MarkovModel)) {
            return false;
        }
        MarkovModel other = (MarkovModel) obj;
        return Objects.equals(this.weights, other.weights) && this.styleVersion == other.styleVersion;
    }

    @Override
    public final int hashCode() {
        AppUtils table = this.weights;
        return Objects.hashCode(table) ^ Integer.valueOf(this.styleVersion).hashCode();
    }
}
