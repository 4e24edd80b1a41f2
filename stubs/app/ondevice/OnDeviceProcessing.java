package app.ondevice;

import java.util.Collections;
import java.util.Set;

/** Stand-in for the Facebook SDK's on-device event processing (a remote service, not rebuilt): never enabled. */
public final class OnDeviceProcessing {
    public static final OnDeviceProcessing INSTANCE = new OnDeviceProcessing();
    public static final Set<String> ALLOWED_IMPLICIT_EVENTS = Collections.emptySet();

    public static boolean isEnabled() {
        return false;
    }
}
