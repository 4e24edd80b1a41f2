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
