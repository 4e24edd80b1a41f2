package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.book.readsettings.ReadSettingsPopup

/**
 * The back and settings buttons of the player and reader bars: kind 2 opens the reading settings
 * under the button; kinds 0 (video player) and 1 (reader) go back.
 */
class o_2(private val context: Context, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = ActivityUtils.getActivityByContext(context) ?: return
        when (kind) {
            2 -> ReadSettingsPopup(activity).w(view)
            else -> activity.onBackPressed()
        }
    }
}
