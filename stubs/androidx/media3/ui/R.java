package androidx.media3.ui;

/**
 * Stand-in for the R class that the Android build generates for the Media3 UI library: only the resource ids
 * that this code reads, numbered within the app's one resource table.
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static int exo_overflow_hide = 0x7f0b05e6;
        public static int exo_overflow_show = 0x7f0b05e7;
    }

    public static final class string {
        public static int exo_track_selection_auto = 0x7f1302a3;
    }
}
