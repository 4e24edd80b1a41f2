package sd;

/** Kotlin's Unit under its shrunk name, as the app's flow collectors return it. */
public final class h {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private h() {
    }
}
