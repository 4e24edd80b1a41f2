/*
 * Handles clicks in the hymn theme picker: caseIndex 0 only dismisses it. Any other value, unless
 * AppUtils flags a fast click, takes the adapter's selected theme, sets its renewMark to 0, stores
 * its id as the current theme and posts a ThemeChangedEvent on the default EventBus. The picker is
 * dismissed in both cases.
 */
package org.elvanor.audio.fragment

import android.view.View
import org.elvanor.audio.AudioRoom.AudioDataSource
import events.ThemeChangedEvent
import api.ApiClient
import org.greenrobot.eventbus.EventBus
import org.elvanor.arch.api.entity.AudioTheme
import org.elvanor.arch.util.AppUtils

class HymnThemeClickListener(
    val themeFragment: HymnThemeFragment,
    val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> themeFragment.dismiss()
            else -> {
                if (!AppUtils.isFastClick()) {
                    var theme: AudioTheme? = null
                    if (themeFragment.adapter != null) {
                        val pos: Int = themeFragment.adapter!!.selectedPosition
                        // The bounds check leaves theme null for a position of -1 or one past the
                        // end, e.g. pos 5 with 5 themes, so nothing is stored or posted.
                        if (pos >= 0 && pos < themeFragment.adapter!!.themes!!.size) {
                            theme = themeFragment.adapter!!.themes!!.get(
                                themeFragment.adapter!!.selectedPosition!!
                            )
                        }
                    }
                    theme?.renewMark = 0
                    theme?.let { AudioDataSource.getInstance().setTheme(it.id) }
                    theme?.let {
                        val event = ThemeChangedEvent()
                        event.theme = it
                        EventBus.getDefault().post(event)
                    }
                }
                // The picker is dismissed even when a fast click or a missing selection skipped
                // the save.
                themeFragment.dismiss()
            }
        }
    }
}
