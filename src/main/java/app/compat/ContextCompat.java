/*
 * Version-aware helpers around Context for permissions, colors, system services and cancellable
 * queries. checkSelfPermission and checkPermissionWithOps answer permission questions, the latter
 * also consulting the app op behind the permission; getColorStateList serves color state lists
 * from a lock-guarded cache keyed by resources and theme, and inflates and fills that cache on a
 * miss. queryWithCancel ties a CancelHandle to a framework CancellationSignal and converts the
 * framework's cancellation exception into the androidx one.
 */
package app.compat;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.os.Binder;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.app.NotificationManagerCompat;

import e0.ColorCacheEntry;
import e0.ColorCacheKey;
import androidx.core.content.res.ColorStateListInflaterCompat;
import e0.ColorStateListCache;

import app.bundle.CancelHandle;
import app.bundle.SignalOps;

import m0.DownloadManagerImpl;

import app.helper2.AppHelper;

public abstract class ContextCompat {

    public static final Object lockObject = null;

    public static final Object syncObject = null;

    public static int checkSelfPermission(@NonNull Context context,
                                          @NonNull String permission)
    {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        // Before Android 13, POST_NOTIFICATIONS is not a runtime permission, so the answer comes
        // from whether notifications are enabled for the app.
        if (!AppHelper.isAtLeastTiramisu() &&
                TextUtils.equals(permission, Manifest.permission.POST_NOTIFICATIONS)) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            return notificationManagerCompat.areNotificationsEnabled()
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Returns 0 when the permission and its app op are granted, -1 when the permission
     * is denied and -2 when the permission is granted but its app op is not allowed.
     */
    private static int checkPermissionWithOps(@NonNull Context context, @NonNull String permission,
            int pid, int uid, String packageName) {
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        // Below API 23 no op is looked up, so the method returns granted once the plain permission
        // check passes.
        String op = Build.VERSION.SDK_INT >= 23 ? AppOpsManagerCompat.permissionToOp(permission) : null;
        if (op == null) {
            // No app op backs this permission, so it is granted.
            return PackageManager.PERMISSION_GRANTED;
        }
        // With no package given, the first package sharing the uid is used; a uid with no packages
        // is reported as denied.
        if (packageName == null) {
            String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
            if (packageNames == null || packageNames.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packageNames[0];
        }
        // Starts as MODE_IGNORED, so unless a check below reports MODE_ALLOWED the result is -2.
        int mode = AppOpsManager.MODE_IGNORED;
        // When checking this app itself on API 29+, the op is checked for the calling uid first
        // and then for this app's own uid and op package; both must be allowed.
        if (Process.myUid() == uid && DownloadManagerImpl.areEqual(context.getPackageName(), packageName)) {
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager opsManager = context.getSystemService(AppOpsManager.class);
                mode = opsManager.checkOpNoThrow(
                        op,
                        Binder.getCallingUid(),
                        packageName);
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    mode = opsManager.checkOpNoThrow(op,
                            uid, context.getOpPackageName());
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                AppOpsManager opsManager = context.getSystemService(AppOpsManager.class);
                mode = opsManager.noteProxyOpNoThrow(op, packageName);
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            AppOpsManager opsManager = context.getSystemService(AppOpsManager.class);
            mode = opsManager.noteProxyOpNoThrow(op, packageName);
        }
        // A denied op gives -2, not PERMISSION_DENIED (-1), so callers can tell "permission
        // denied" from "permission granted but op blocked".
        return mode == AppOpsManager.MODE_ALLOWED ? PackageManager.PERMISSION_GRANTED : -2;
    }

    public static int checkPermissionWithOps(@NonNull Context context, @NonNull String permission) {
        // Checks the permission for this process's own pid, uid and package.
        return checkPermissionWithOps(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
    }

    @ColorInt
    public static int getColor2(@NonNull Context context, @ColorRes int id) {
        // From API 23 the themed lookup in ContextAccess is used; earlier versions use the
        // resources' unthemed getColor.
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextAccess.getColor(context, id);
        }

        return context.getResources().getColor(id);
    }

    /**
     * Returns the color state list for the given resource id, using and filling a cache
     * keyed by resources and theme.
     */
    @NonNull
    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int id) {
        final Resources resources = context.getResources();
        final Resources.Theme theme = context.getTheme();

        ColorCacheKey key = new ColorCacheKey(resources, theme);

        // The cache is read under ColorStateListCache.lock; inflation below happens outside the
        // lock.
        synchronized (ColorStateListCache.lock) {
            final SparseArray array = (SparseArray) ColorStateListCache.entries.get(key);
            if (array != null && array.size() > 0) {
                ColorCacheEntry entry = (ColorCacheEntry) array.get(id);
                if (entry != null) {
                    // A cached entry counts only if it was stored for the current configuration
                    // and the same theme: a null theme must match a stored hash of 0, otherwise
                    // the hashes must be equal. Any other entry is stale and is removed so it can
                    // be rebuilt.
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0
                            || (theme != null && entry.themeHash == theme.hashCode()))) {
                        return entry.value;
                    } else {
                        array.remove(id);
                    }
                }
            }
        }

        // Next do inflation.
        ColorStateList stateList = null;

        // Check if it is a color state list.
        TypedValue value = (TypedValue) ColorStateListCache.typedValue.get();
        // The TypedValue is created on first use and reused from ColorStateListCache.typedValue
        // afterwards, avoiding an allocation per call.
        if (value == null) {
            ColorStateListCache.typedValue.set(value = new TypedValue());
        }
        resources.getValue(id, value, true);
        // XML inflation is tried only when the resource is not a plain color int; plain colors go
        // straight to the framework call below.
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT
                || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            final XmlResourceParser parser = resources.getXml(id);
            try {
                // A parse failure is logged and leaves stateList null, so the framework resolves
                // the resource instead; the parser is closed in either case.
                stateList = ColorStateListInflaterCompat.createFromXml(resources, parser, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                parser.close();
            }
        }

        // Only state lists inflated here are cached; framework results are returned without being
        // stored.
        if (stateList != null) {
            // We got a color state list, cache the result for later.
            ColorStateListCache.add(key, id, stateList, theme);
            return stateList;
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                return resources.getColorStateList(id, theme);
            } else {
                return resources.getColorStateList(id);
            }
        }
    }

    public static @Nullable Object getSystemService(@NonNull Context context,
                                                    @NonNull Class<?> serviceClass) {
        final String name;
        // From API 23 the framework resolves the service by class; otherwise the class is mapped
        // to a service name through AudioMethodUtil.serviceNames, and a class missing from that
        // map yields null.
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextAccess.getSystemService(context, serviceClass);
        } else if (Build.VERSION.SDK_INT >= 23) {
            name = ContextAccess.getSystemServiceName(context, serviceClass);
        } else {
            name = (String) AudioMethodUtil.serviceNames.get(serviceClass);
        }
        if (name != null) {
            return context.getSystemService(name);
        }
        return null;
    }

    /**
     * Queries the resolver, passing the framework cancellation signal of the given handle
     * (created on first use and cancelled at once if the handle is already cancelled).
     *
     * @throws androidx.core.os.OperationCanceledException if the query was cancelled.
     */
    public static Cursor queryWithCancel(@NonNull ContentResolver resolver, CancelHandle controller) {
        try {
            CancellationSignal signal;
            if (controller != null) {
                // Locking on the handle ensures the signal is created at most once even when
                // several threads query with the same handle.
                synchronized (controller) {
                    if (controller.signal == null) {
                        CancellationSignal created = controller.signal = SignalOps.create();
                        // A handle cancelled before its signal existed has the new signal
                        // cancelled at once, so the query aborts instead of running.
                        if (controller.canceled) {
                            SignalOps.cancel(created);
                        }
                    }
                    signal = controller.signal;
                }
            } else {
                signal = null;
            }
            return AppUtils.query(resolver, null, null, null, null, null, signal);
        } catch (Exception e) {
            // A framework OperationCanceledException is rethrown as the androidx type; every other
            // exception propagates unchanged.
            if (e instanceof OperationCanceledException) {
                throw new androidx.core.os.OperationCanceledException();
            }
            throw e;
        }
    }
}
