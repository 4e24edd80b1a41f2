package image;

import java.io.IOException;

/** Stand-in for Glide's DefaultImageHeaderParser.Reader (package-private in the served Glide): unsigned reads and skips over image header bytes. */
public interface ByteReader {
    short readUnsignedByte() throws IOException;

    int readUnsignedShort() throws IOException;

    long skip(long count) throws IOException;
}
