/*
 * Version-aware wrappers for registering broadcast receivers and starting foreground services.
 * registerReceiver passes the export flags straight through on Android 13 and above. On older
 * versions a not-exported request with no permission is emulated with an app-specific permission
 * that the app itself must hold, which is checked through ContextCompat.checkPermissionWithOps.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ReceiverCompat {

    public static Intent registerReceiver(Context context, @Nullable BroadcastReceiver receiver, IntentFilter filter,
            @Nullable String broadcastPermission, @Nullable Handler scheduler, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
        }
        // The fallback protects the receiver with
        // "<package>.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION". If the app does not hold it, the
        // method throws RuntimeException rather than register an unprotected receiver.
        if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0 && broadcastPermission == null) {
            String permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            int value = ContextCompat.checkPermissionWithOps(context, permission);
            if (value != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("Permission " + permission +
                        " is required by your application to receive broadcasts, please add it to your manifest");
            }
            return context.registerReceiver(receiver, filter, permission, scheduler);
        } else {
            // Below API 26 the flags overload does not exist, so the flags are dropped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return context.registerReceiver(receiver, filter, broadcastPermission, scheduler);
            }
            // Of the flags, only RECEIVER_VISIBLE_TO_INSTANT_APPS is passed to the pre-Android 13
            // overload; the export bits are masked off.
            return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
        }
    }

    @Nullable
    public static ComponentName startForegroundService(@NonNull Context context, @NonNull Intent intent) { 
        // Before API 26 there is no startForegroundService, so the intent is started as an
        // ordinary service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return context.startService(intent);
        }
        return context.startForegroundService(intent);
    }

}
