package layoutobserver;

import android.app.Activity;

import com.facebook.appevents.aam.MetadataViewObserver;

/**
 * Hands on to facebook-core's per-activity metadata observer, which Kotlin code can't name (it is
 * internal there): one observer per activity, attached to the root view's layout once and detached
 * when the activity stops being tracked.
 */
public final class GlobalLayoutObserver {
    private GlobalLayoutObserver() {
    }

    public static void startTracking(Activity activity) {
        MetadataViewObserver.startTrackingActivity(activity);
    }

    public static void stopTracking(Activity activity) {
        MetadataViewObserver.stopTrackingActivity(activity);
    }
}
