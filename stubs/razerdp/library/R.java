package razerdp.library;

/**
 * Stand-in for the R class that the Android build generates for the BasePopup library: only the resource ids
 * that this code reads, numbered within the app's one resource table.
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static int bg_popup_b16 = 0x7f080079;
    }

    public static final class layout {
        public static int item_list_popup = 0x7f0e01f0;
        public static int popup_list = 0x7f0e01f2;
    }
}
