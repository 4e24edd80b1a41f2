package appevents;

/** Facebook SDK app-events internals under the name the app's install-referrer callback reads: tag is the log tag of the app-events logger. */
public final class AppEventsInfo {
    public static final String tag = "AppEventsLogger";

    private AppEventsInfo() {
    }
}
