package carbon;

/**
 * Stand-in for the R class that the Android build generates for the Carbon library: only the resource ids
 * that this code reads, numbered within the app's one resource table.
 */
public final class R {
    private R() {
    }

    public static final class attr {
        public static int carbon_cornerRadius = 0x7f040614;
        public static int error_drawable = 0x7f040615;
        public static int error_text = 0x7f040616;
        public static int inCoordinatorLayout = 0x7f040617;
        public static int layout_error = 0x7f040618;
        public static int layout_loading = 0x7f040619;
        public static int layout_no_wifi = 0x7f04061a;
        public static int tint_color = 0x7f04061b;
        public static int duration_bg_color = 0x7f04061c;
        public static int duration_icon = 0x7f04061d;
        public static int duration_margin_bottom = 0x7f04061e;
        public static int duration_margin_end = 0x7f04061f;
        public static int duration_radius = 0x7f040620;
        public static int horizontal_padding = 0x7f040621;
        public static int icon_padding = 0x7f040622;
        public static int text_color = 0x7f040623;
        public static int text_size = 0x7f040624;
        public static int thumbnail_ratio = 0x7f040625;
        public static int vertical_padding = 0x7f040626;
        public static int carbon_colorControlActivated = 0x7f040631;
        public static int carbon_colorError = 0x7f040632;
        public static int carbon_state_indeterminate = 0x7f040633;
        public static int carbon_state_invalid = 0x7f040634;
        public static int colorPrimary = 0x7f040635;
        public static int colorSecondary = 0x7f040636;
    }

    public static final class styleable {
        public static int[] ImageView = {2130970132};
        public static int ImageView_carbon_cornerRadius = 0;
        public static int[] LoadingLayout = {2130970133, 2130970134, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139};
        public static int LoadingLayout_error_drawable = 0;
        public static int LoadingLayout_error_text = 1;
        public static int LoadingLayout_inCoordinatorLayout = 2;
        public static int LoadingLayout_layout_error = 3;
        public static int LoadingLayout_layout_loading = 4;
        public static int LoadingLayout_layout_no_wifi = 5;
        public static int LoadingLayout_tint_color = 6;
        public static int[] ThumbnailView = {2130970140, 2130970141, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146, 2130970147, 2130970148, 2130970149, 2130970150};
        public static int ThumbnailView_duration_bg_color = 0;
        public static int ThumbnailView_duration_icon = 1;
        public static int ThumbnailView_duration_margin_bottom = 2;
        public static int ThumbnailView_duration_margin_end = 3;
        public static int ThumbnailView_duration_radius = 4;
        public static int ThumbnailView_horizontal_padding = 5;
        public static int ThumbnailView_icon_padding = 6;
        public static int ThumbnailView_text_color = 7;
        public static int ThumbnailView_text_size = 8;
        public static int ThumbnailView_thumbnail_ratio = 9;
        public static int ThumbnailView_vertical_padding = 10;
    }

    public static final class drawable {
        public static int carbon_arrow_down = 0x7f08008f;
    }
}
