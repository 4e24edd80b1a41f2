/*
 * Handles two dialog buttons with one class, choosing the action from the which value fixed at
 * construction rather than from the button index passed to onClick. Both branches first store true
 * through AppScoreManager's scoredPref delegate and then log a rate-us event with their own label;
 * any value other than 0 also opens FeedbackActivity.
 */
package org.elvanor.more.util;

import android.content.DialogInterface;


import com.blankj.utilcode.util.ActivityUtils;
import kotlin.reflect.KProperty;

import java.util.HashMap;

import org.elvanor.arch.util.ActivityTitleMap;
import org.elvanor.arch.util.AppUtils;
import org.elvanor.more.FeedbackActivity;

public final class CancelOrFeedbackClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final AppScoreManager owner;

    public CancelOrFeedbackClickListener(AppScoreManager appScoreManager, int i) {
        this.which = i;
        this.owner = appScoreManager;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppScoreManager appScoreManager = this.owner;
        switch (this.which) {
            case 0:
                // properties[0] is the KProperty handed to the delegate's setValue together with
                // the owning AppScoreManager, as a Kotlin property delegate expects.
                KProperty kProperty = AppScoreManager.properties[0];
                appScoreManager.scoredPref.setValue(appScoreManager, kProperty, true);
                HashMap titleMap = ActivityTitleMap.titles;
                org.elvanor.arch.util.GAEventSendUtil.Companion.logRateUs("取消");
                return;
            // Every value other than 0 takes this branch, not just 1.
            default:
                KProperty kProperty2 = AppScoreManager.properties[0];
                appScoreManager.scoredPref.setValue(appScoreManager, kProperty2, true);
                ActivityUtils.startActivity(FeedbackActivity.class);
                HashMap titleMap2 = ActivityTitleMap.titles;
                org.elvanor.arch.util.GAEventSendUtil.Companion.logRateUs("发送反馈");
                return;
        }
    }
}
