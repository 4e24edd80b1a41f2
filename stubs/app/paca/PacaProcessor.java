package app.paca;

/** Stand-in for the Facebook SDK 17 privacy-preserving ads processor (not in the served SDK): stays disabled. */
public final class PacaProcessor {
    public static final PacaProcessor INSTANCE = new PacaProcessor();
    public static final String TAG = "PACAProcessor";
    public static boolean initialized;
    public static boolean enabled;

    public static void initialize() {
        initialized = true;
    }

    public void processEvent(String applicationId, String eventName) {
    }
}
