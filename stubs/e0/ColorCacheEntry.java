package e0;

import android.content.res.ColorStateList;
import android.content.res.Configuration;

/** Library internal (androidx core's colour state list cache): an inflated list with the configuration and theme it was made for. */
public final class ColorCacheEntry {
    public final ColorStateList value;
    public final Configuration configuration;
    public final int themeHash;

    public ColorCacheEntry(ColorStateList value, Configuration configuration, int themeHash) {
        this.value = value;
        this.configuration = configuration;
        this.themeHash = themeHash;
    }
}
