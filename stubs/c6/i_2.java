package c6;

/** Stand-in for Firebase Messaging's Metadata helpers (machine-made name; messaging is not rebuilt): d the default sender id, none without a Firebase project. */
public final class i_2 {
    private i_2() {
    }

    public static String d(d9.f_2 app) {
        return null;
    }
}
