package fonts;

import android.graphics.Typeface;

/** Stand-in for Material's CancelableFontCallback.ApplyFont (package-private in the served Material): applies a loaded typeface. */
public interface FontApplier {
    void applyTypeface(Typeface typeface);
}
