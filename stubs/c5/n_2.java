package c5;

import android.graphics.Bitmap;

import java.io.IOException;

/** Stand-in for Glide's Downsampler.DecodeCallbacks under its machine-made names: m after a decode, r when the bounds are read. */
public interface n_2 {
    void m(Bitmap bitmap, w4.a_2 pool) throws IOException;

    void r();
}
