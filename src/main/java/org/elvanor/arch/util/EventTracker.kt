package org.elvanor.arch.util

import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends analytics events; whether they are collected follows the user's privacy choice, which
 * the main activity hands to FirebaseAnalytics.
 */
object EventTracker {
    fun fireBaseTrackEvent(name: String, params: Bundle.() -> Unit) {
        FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(name, Bundle().apply(params))
    }
}
