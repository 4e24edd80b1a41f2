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

    /** Read by the served BasePopup library's own classes. */
    public static final class id {
        public static int base_popup_content_root = 0x7f0b05fb;
    }

    public static final class string {
        public static int basepopup_error_decorview = 0x7f1302a3;
        public static int basepopup_error_destroyed = 0x7f1302a4;
        public static int basepopup_error_non_act_context = 0x7f1302a5;
        public static int basepopup_error_thread = 0x7f1302a6;
        public static int basepopup_has_been_shown = 0x7f1302a7;
        public static int basepopup_host = 0x7f1302a8;
        public static int basepopup_shown_successful = 0x7f1302a9;
        public static int basepopup_window_not_prepare = 0x7f1302aa;
        public static int basepopup_window_prepared = 0x7f1302ab;
    }
}
