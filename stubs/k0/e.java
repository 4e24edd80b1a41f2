package k0;

import android.graphics.Typeface;

/** Stand-in for AndroidX core's FontRequestWorker.TypefaceResult (machine-made name): a the typeface, b the status (0 is success). */
public class e {
    public final Typeface a;
    public final int b;

    public e(Typeface typeface, int result) {
        this.a = typeface;
        this.b = result;
    }
}
