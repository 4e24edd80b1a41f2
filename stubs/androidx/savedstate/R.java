package androidx.savedstate;

/**
 * Stand-in for the R class that the Android build generates for the SavedState library: only the resource ids
 * that this code reads, numbered within the app's one resource table.
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static int view_tree_saved_state_registry_owner = 0x7f0b05f0;
    }
}
