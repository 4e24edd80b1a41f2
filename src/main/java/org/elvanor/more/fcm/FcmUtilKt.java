/*
 * Helpers around Firebase Cloud Messaging. They check Google Play services and notification
 * permission, prompt with dialogs when either is missing, and subscribe the device to content, app
 * and regional topics. Activity results with codes 91 and 92 come back through
 * handleActivityResult, which re-runs the Play services check or the notification check.
 * Token-based work runs asynchronously and only when the token task succeeds.
 */
package org.elvanor.more.fcm;

import android.app.Dialog;
import android.content.DialogInterface;

import action.DialogClickAction;


import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import dialog.DialogDismissListener;

import java.util.TimeZone;

import notification.NotificationChecker;

import org.elvanor.arch.R;
import org.elvanor.arch.base.BaseActivity;
import org.elvanor.arch.dialog.AlertDialogBuilder;
import org.elvanor.arch.util.AppUtils;
import org.elvanor.arch.util.CallbackListener;
import org.elvanor.arch.util.TimeLimitPrefs;
import org.elvanor.more.FcmSettingsActivity;
import org.elvanor.more.db.UserContext;

public abstract class FcmUtilKt {
    // Picks a regional topic from the device's UTC offset in whole hours.
    public static final String getFcmRegion() {
        // getRawOffset is in milliseconds and ignores daylight saving. Dividing by 3600000
        // truncates toward zero, so UTC+5:30 gives 5 and UTC-3:30 gives -3.
        int rawOffset = TimeZone.getDefault().getRawOffset() / 3600000;
        // Offsets of 5 or more, and exactly -12, pick asia. Other offsets of -4 or less pick
        // america, and -3 to 4 pick europe. For example, UTC+8 gives asia, UTC-5 gives america and
        // UTC+1 gives europe.
        return (rawOffset < 5 && rawOffset != -12) ? (rawOffset <= -4 ? "america" : "europe") : "asia";
    }

    public static final boolean handleActivityResult(BaseActivity baseActivity, int requestCode, FcmSettingsActivity fcmSettingsActivity, boolean fromSettings) {
        // Codes other than 91 and 92 are ignored. The only true result is code 92 with
        // notifications already enabled.
        if (requestCode != 91) {
            if (requestCode == 92) {
                if (new NotificationChecker(baseActivity).areNotificationsEnabled()) {
                    return true;
                }
                checkNotificationPermission(baseActivity, fcmSettingsActivity, fromSettings);
            }
        } else {
            int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(Utils.getApp());
            // 0 is SUCCESS and 2 is SERVICE_VERSION_UPDATE_REQUIRED. Both count as usable, so the
            // flow moves on to the notification check, and any other status shows the error
            // dialog.
            if (availability != 0 && availability != 2) {
                handlePlayServicesError(baseActivity, fcmSettingsActivity);
            } else {
                checkNotificationPermission(baseActivity, fcmSettingsActivity, fromSettings);
            }
        }
        return false;
    }

    public static final boolean checkNotificationPermission(BaseActivity baseActivity, FcmSettingsActivity fcmSettingsActivity, boolean fromSettings) {
        // Returns true without a dialog when notifications are already on. Otherwise it shows a
        // prompt and returns false, and the prompt's buttons decide what happens next.
        if (new NotificationChecker(baseActivity).areNotificationsEnabled()) {
            return true;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(baseActivity, 0);
        alertDialogBuilder.title = AppUtils.getString(R.string.fcm_allow);
        // The message text differs when the prompt is raised from the settings screen.
        alertDialogBuilder.setMessageRes(fromSettings ? R.string.fcm_help_info_settings : R.string.fcm_help_info);
        alertDialogBuilder.setPositiveButtonRes(R.string.fcm_to_settings, new DialogClickAction(baseActivity, 5));
        alertDialogBuilder.setNegativeButtonRes(R.string.fcm_later, new DialogClickAction(fcmSettingsActivity, 6));
        alertDialogBuilder.a.n = false;
        alertDialogBuilder.show();
        return false;
    }

    // 91 is the request code of the Play services error dialog.
    public static final boolean handlePlayServicesError(BaseActivity baseActivity, DialogInterface.OnCancelListener onCancelListener) {
        // An update-required status counts as usable here, so no dialog is shown.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(baseActivity) == 2) {
            return true;
        }
        // The status is queried again to pick the dialog. getErrorDialog returns null for SUCCESS
        // and for codes it cannot resolve, and both cases end in true below.
        Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(baseActivity, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(baseActivity), 91, onCancelListener);
        if (errorDialog == null) {
            return true;
        }
        errorDialog.setOnDismissListener(new DialogDismissListener(onCancelListener, 2));
        // Back cannot cancel the dialog.
        errorDialog.setCancelable(false);
        errorDialog.show();
        return false;
    }

    public static final boolean isPlayServicesAvailable() {
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(Utils.getApp());
        // Both a usable Play services status and a network connection are required.
        return (availability == 0 || availability == 2) && NetworkUtils.isConnected();
    }

    // Topics are refreshed at most every six hours unless forced.
    public static final void refreshFcmTopics(boolean force) {
        if (isPlayServicesAvailable()) {
            // -1 marks a refresh that has never been recorded.
            long lastRefresh = ((SPUtils) TimeLimitPrefs.timeLimitSp.getValue()).getLong("refreshFcmTopics", -1L);
            // 21600000 ms is 6 hours. A last refresh 5 hours ago is skipped unless force is set,
            // and one 7 hours ago runs.
            if (lastRefresh == -1 || System.currentTimeMillis() - lastRefresh >= 21600000 || force) {
                Task task = FirebaseMessaging.getInstance().getToken();
                kotlin.jvm.functions.Function1 onSuccess = token -> { FcmFunctions.refreshFcmTopics((String) token); return kotlin.Unit.INSTANCE; };
                // The topic refresh needs the token, so it runs only after getToken succeeds.
                task.addOnSuccessListener(new CallbackListener(4, onSuccess));
            }
        }
    }

    public static final void subscribeFcmTopics() {
        if (isPlayServicesAvailable()) {
            FirebaseMessaging.getInstance().subscribeToTopic("sermon");
            // planNew, news and insider are conditional. The insider topic needs both an insider
            // value and a verified account.
            if (AppUtils.isPlanTopicEnabled()) {
                FirebaseMessaging.getInstance().subscribeToTopic("planNew");
            }
            if (isLanguageSupported()) {
                FirebaseMessaging.getInstance().subscribeToTopic("news");
            }
            FirebaseMessaging.getInstance().subscribeToTopic("book");
            FirebaseMessaging.getInstance().subscribeToTopic("hymnAll");
            FirebaseMessaging.getInstance().subscribeToTopic("video");
            FirebaseMessaging.getInstance().subscribeToTopic("article");
            FirebaseMessaging.getInstance().subscribeToTopic("notification");
            if (UserContext.hasInsider() && UserContext.isVerified()) {
                FirebaseMessaging.getInstance().subscribeToTopic("insider");
            }
            FirebaseMessaging.getInstance().subscribeToTopic(AppUtils.getAppTopic());
            // The regional topic comes from the device's time zone at the moment of subscribing.
            FirebaseMessaging.getInstance().subscribeToTopic(getFcmRegion());
        }
    }

    public static final void sendFcmStatistics(String str) {
        // A null or empty id sends nothing.
        if (str == null || str.length() == 0) {
            return;
        }
        FcmFunctions.sendFcmStatistics(str);
    }

    public static final boolean isLanguageSupported() {
        String language = AppUtils.getAppLocale().getLanguage();
        String[] newsLanguages = AppUtils.newsLanguages;
        // Only the first 17 entries of newsLanguages are compared, each against the exact language
        // code of the app locale.
        for (int i = 0; i < 17; i++) {
            if (language.equals(newsLanguages[i])) {
                return true;
            }
        }
        return false;
    }

    // The notification-open report is the statistics call with the notification's id.
    public static final void reportNotificationOpened(String notificationId) {
        sendFcmStatistics(notificationId);
    }

    // True when Play services need no error dialog, so notifications may be asked for.
    public static final boolean shouldAskNotification(BaseActivity baseActivity, DialogInterface.OnCancelListener onCancelListener) {
        return handlePlayServicesError(baseActivity, onCancelListener);
    }

    public static final boolean checkNotificationEnabled(BaseActivity baseActivity, FcmSettingsActivity fcmSettingsActivity, boolean fromSettings) {
        return checkNotificationPermission(baseActivity, fcmSettingsActivity, fromSettings);
    }

    public static final void syncFcmToken() {
        Task task = FirebaseMessaging.getInstance().getToken();
        // Unlike the topic refresh, this does not check Play services or connectivity first. The
        // token is passed on only when the task succeeds.
        kotlin.jvm.functions.Function1 onSuccess = token -> { FcmFunctions.syncFcmToken((String) token); return kotlin.Unit.INSTANCE; };
        task.addOnSuccessListener(new CallbackListener(5, onSuccess));
    }
}
