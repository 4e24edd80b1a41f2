package packedinput;

import java.io.IOException;

/** Lucene internal (its random-access input, as the app's copy of the packed readers names it): bytes read by position. */
public interface PackedDataSource {
    byte readByte(long position) throws IOException;
}
