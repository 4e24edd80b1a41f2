package org.elvanor.audio

import android.content.res.Resources
import android.util.TypedValue
import app.helper.AppViewUtils
import theme.ThemeAttributeApplier

/**
 * Colours the player page's lyric lines from the new theme: the other lines in its normal text
 * colour, the line being sung in its title colour.
 */
class PlayerThemeItem(private val activity: AudioPlayerActivity) : ThemeAttributeApplier() {
    override fun applyTheme(resId: Int, newTheme: Resources.Theme) {
        val page = activity.albumPage ?: return
        val lrcView = AppViewUtils.getLrcView(page)
        val value = TypedValue()
        newTheme.resolveAttribute(R.attr.colorNormal, value, true)
        lrcView.setNormalTextColor(value.data)
        newTheme.resolveAttribute(R.attr.colorTitle, value, true)
        lrcView.setHighLightTextColor(value.data)
    }
}
