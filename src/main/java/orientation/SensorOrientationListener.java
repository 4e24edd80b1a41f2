package orientation;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.SensorUtil;

/**
 * Follows the device's rotation for a SensorUtil: c gets the last angle in degrees (0 upright, 90
 * turned clockwise), a the screen orientation that angle stands for (n and f take them too, and the
 * util's callback hears a turn to portrait or landscape). Unknown angles (device flat) change nothing.
 */
public final class SensorOrientationListener extends OrientationEventListener {
    private final SensorUtil util;

    public SensorOrientationListener(SensorUtil util, Context context) {
        super(context);
        this.util = util;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        util.c = orientation;
        if (orientation > 315 || orientation <= 45) {
            util.a = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientation <= 135) {
            util.a = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (orientation <= 225) {
            util.a = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else {
            util.a = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        int previous = util.f;
        util.n = orientation;
        util.f = util.a;
        // The callback hears only a turn to another orientation; upside down changes nothing.
        if (util.b == null || previous == util.f) {
            return;
        }
        if (util.f == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            util.b.a();
        } else if (util.f != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            util.b.b();
        }
    }
}
