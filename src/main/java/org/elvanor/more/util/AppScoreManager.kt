package org.elvanor.more.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.a0_2
import com.blankj.utilcode.util.z_2

class AppScoreManager : a0_2("Score") {

    val launchThreshold = 15
    var ratingDialog: AlertDialog? = null
    var scored by g(false)
    var lastLaunchTime by z_2(this, "__utilcode__", 0L)
    var cumulativeUseDays by l(0)

    /** The scored preference itself, which the rating dialog's buttons write through properties[0]. */
    @JvmField
    val scoredPref = g(false)

    // The names that the drawer's rating check uses for the values above.
    val hasRated: Boolean get() = scored
    val rateThreshold: Int get() = launchThreshold
    var lastOpenTime: Long
        get() = lastLaunchTime
        set(value) { lastLaunchTime = value }
    var openDays: Int
        get() = cumulativeUseDays
        set(value) { cumulativeUseDays = value }
    var dialog: AlertDialog?
        get() = ratingDialog
        set(value) { ratingDialog = value }

    companion object {
        @JvmField
        val properties = arrayOf<kotlin.reflect.KProperty<*>>(AppScoreManager::scored)
    }

    /**
     * Marks the app as rated and opens its store page, falling back to the web listing.
     */
    fun openStoreListing(activity: Activity) {
        // Set before launching, so it stays true even if nothing opens.
        scored = true
        val packageName = activity.packageName ?: "com.example.app"
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("market://details?id=$packageName")
            // Tries the store app first and reuses the intent with the web URL; if neither
            // resolves, nothing opens.
            if (resolveActivity(activity.packageManager) != null) activity.startActivity(this)
            else {
                data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                if (resolveActivity(activity.packageManager) != null) activity.startActivity(this)
            }
        }
    }
}
