package androidx.transition;

/**
 * Stand-in for the R class that the Android build generates for the AndroidX Transition library: only the resource ids
 * that this code reads, numbered within the app's one resource table.
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static int transition_position = 0x7f0b05f6;
    }
}
