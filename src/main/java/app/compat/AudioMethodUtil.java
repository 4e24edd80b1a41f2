package app.compat;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

/** Service names by class, for {@link ContextCompat#getSystemService} before API 23. */
final class AudioMethodUtil {
    static final HashMap<Class<?>, String> serviceNames = new HashMap<>();

    static {
        serviceNames.put(ActivityManager.class, Context.ACTIVITY_SERVICE);
        serviceNames.put(AlarmManager.class, Context.ALARM_SERVICE);
        serviceNames.put(AudioManager.class, Context.AUDIO_SERVICE);
        serviceNames.put(ClipboardManager.class, Context.CLIPBOARD_SERVICE);
        serviceNames.put(ConnectivityManager.class, Context.CONNECTIVITY_SERVICE);
        serviceNames.put(DownloadManager.class, Context.DOWNLOAD_SERVICE);
        serviceNames.put(InputMethodManager.class, Context.INPUT_METHOD_SERVICE);
        serviceNames.put(KeyguardManager.class, Context.KEYGUARD_SERVICE);
        serviceNames.put(LayoutInflater.class, Context.LAYOUT_INFLATER_SERVICE);
        serviceNames.put(LocationManager.class, Context.LOCATION_SERVICE);
        serviceNames.put(NotificationManager.class, Context.NOTIFICATION_SERVICE);
        serviceNames.put(PowerManager.class, Context.POWER_SERVICE);
        serviceNames.put(TelephonyManager.class, Context.TELEPHONY_SERVICE);
        serviceNames.put(Vibrator.class, Context.VIBRATOR_SERVICE);
        serviceNames.put(WifiManager.class, Context.WIFI_SERVICE);
        serviceNames.put(WindowManager.class, Context.WINDOW_SERVICE);
    }

    private AudioMethodUtil() {
    }
}
