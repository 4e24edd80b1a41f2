package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * XXPermissions (replacement, the library is not served): runtime permission checks and requests,
 * handed on to utilcode's PermissionUtils; the settings page is the app's details page.
 */
public final class XXPermissions {
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions() {
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions();
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** Asks for the permissions, then tells {@code callback}. */
    public void request(OnPermissionCallback callback) {
        PermissionUtils.permission(permissions.toArray(new String[0]))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        callback.onGranted(granted, granted.size() == permissions.size());
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        List<String> all = new ArrayList<>(denied);
                        all.addAll(deniedForever);
                        callback.onDenied(all, !deniedForever.isEmpty());
                    }
                })
                .request();
    }

    /** Whether every permission is granted. */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if ("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS".equals(permission)) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (!pm.isIgnoringBatteryOptimizations(context.getPackageName())) return false;
            } else if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the app's settings page; coming back, {@code callback} hears whether the permission is granted. */
    public static void startPermissionActivity(Activity activity, String permission, OnPermissionPageCallback callback) {
        startPermissionActivity(activity, new String[]{permission}, callback);
    }

    public static void startPermissionActivity(Activity activity, String[] permissions, OnPermissionPageCallback callback) {
        PermissionUtils.launchAppDetailsSettings();
        if (callback == null) return;
        Utils.OnAppStatusChangedListener listener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity top) {
                com.blankj.utilcode.util.AppUtils.unregisterAppStatusChangedListener(this);
                if (isGranted(activity, permissions)) callback.onGranted();
                else callback.onDenied();
            }

            @Override
            public void onBackground(Activity top) {
            }
        };
        com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(listener);
    }
}
