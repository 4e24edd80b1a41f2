/*
 * Runs one of two cleanup actions when a dialog button is clicked, picked by the mode fixed at
 * construction: mode 0 clears app data and any other mode clears the cache. Each path logs an
 * event through AppUtils before it acts. The app-data path hands ClearAppDataAction to a
 * UserHelper logout only when every account and network check passes, and otherwise calls
 * cleanAppData directly.
 */
package org.elvanor.more;

import android.content.DialogInterface;

import java.util.HashMap;

import kotlin.Lazy;
import org.elvanor.arch.util.ActivityTitleMap;
import org.elvanor.arch.util.AppUtils;
import org.elvanor.more.db.SyncSettings;
import org.elvanor.more.db.UserContext;
import org.elvanor.more.user.UserHelper;
import org.elvanor.more.util.MoreUtils;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public SettingsDialogClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button wired to this listener runs the same
        // action.
        switch (mode) {
            case 0:
                int zeroValue = SettingsActivity.zeroValue;

                HashMap titleMap = ActivityTitleMap.titleMap;
                AppUtils.logEvent("\u4fa7\u8fb9\u680f\u6e05\u9664\u5e94\u7528\u6570\u636e", null);

                Lazy userDaoLazy = UserContext.userDaoLazy;
                // All four checks must hold; if any fails, for example no network connection,
                // local cleanup runs and no logout is attempted.
                if (UserContext.isVerified() && !UserContext.isRestricted()
                        && com.blankj.utilcode.util.NetworkUtils.isConnected() && SyncSettings.isAllowSync()) {
                    new UserHelper(null).logout(false,
                            ClearAppDataAction.INSTANCE);
                } else {
                    org.elvanor.more.util.CacheRemoverKt.cleanAppData();
                }
                break;
            default:
                int index = SettingsActivity.zeroValue;

                HashMap titleMap2 = ActivityTitleMap.titleMap;
                AppUtils.logEvent("\u4fa7\u8fb9\u680f\u6e05\u7406\u7f13\u5b58", null);

                org.elvanor.more.util.CacheRemoverKt.cleanCache();

                break;
        }

    }
}
