package app.mp4;

import androidx.media3.common.util.ParsableByteArray;

/** Stand-in for media3's package-private Atom.LeafAtom as the app's merged box reads it: the atom's data reader. */
public class AtomHeader {
    public final ParsableByteArray reader;

    public AtomHeader(ParsableByteArray reader) {
        this.reader = reader;
    }
}
