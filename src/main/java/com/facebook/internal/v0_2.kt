package com.facebook.internal

import app.analytics.EventPredictionManager
import com.blankj.utilcode.util.AppUtils
import com.facebook.FacebookSdk
import com.google.firebase.messaging.FirebaseMessaging
import org.elvanor.more.fcm.syncFcmToken
import org.elvanor.plan.util.PlanSyncManager
import org.lorsavan.livechat.ChatConfig

/**
 * Runnables of the app and of the Facebook SDK copy merged into one class; mode selects the job.
 * A mode with no branch does nothing.
 */
class v0_2(private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            // Daily app-events task: refreshes the app settings of this app id.
            4 -> FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), true)
            // Completion of adding a surface to a sync group: nothing more to do.
            5 -> {}
            // After the app language changed: the app starts again in the new language.
            14 -> AppUtils.relaunchApp()
            // Plan tab shown again: plans are synced.
            15 -> PlanSyncManager.requestSyncPlan()
            // A new messaging token is sent to the server.
            16 -> FirebaseMessaging.getInstance().token.addOnSuccessListener { syncFcmToken(it) }
            // The chat screen is open: its notifications are cleared.
            17 -> ChatConfig.clearNotifications()
            // Prediction settings are fetched on the SDK executor.
            19 -> EventPredictionManager.fetchPredictionSettings()
        }
    }
}
