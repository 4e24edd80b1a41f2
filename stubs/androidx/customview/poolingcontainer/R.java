package androidx.customview.poolingcontainer;

/**
 * Stand-in for the R class that the Android build generates for the customview-poolingcontainer library: only the resource ids
 * that this code reads, numbered within the app's one resource table.
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static int is_pooling_container_tag = 0x7f0b05e5;
        public static int pooling_container_listener_holder_tag = 0x7f0b05ef;
    }
}
