package d6;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for kotlin-reflect's built-ins version reader (machine-made name): the version a built-ins stream starts with. */
public final class f_2 {
    private f_2() {
    }

    public static ve.a_2 T(InputStream stream) throws IOException {
        DataInputStream data = new DataInputStream(stream);
        int size = data.readInt();
        int[] numbers = new int[size];
        for (int i = 0; i < size; i++) numbers[i] = data.readInt();
        return new ve.a_2(size > 0 ? numbers[0] : 0, size > 1 ? numbers[1] : 0);
    }
}
