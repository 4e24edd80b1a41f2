package razerdp.util.log;

/** BasePopup's PopupLog under the machine-made name the copied blur task calls: f logs info, b an error. */
public final class b_2 {
    private b_2() {
    }

    public static void f(String tag, Object... msg) {
        PopupLog.i(tag, msg);
    }

    public static void b(String tag, Object... msg) {
        PopupLog.e(tag, msg);
    }
}
