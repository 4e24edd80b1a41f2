/*
 * Restyles the audio player screen when its theme is applied, branching on whether the style is
 * AlbumTheme. The album branch paints the theme image a solid colour, pushes it below the status
 * bar and rounds its top corners. Any other style loads the audio theme, undoes that margin and
 * rounding, and adjusts the foreground view. Both branches swap the collect icon's selector.
 */
package org.elvanor.audio

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.e
import androidx.core.content.ContextCompat
import app.helper.AppViewUtils
import org.elvanor.arch.util.AppUtils
import theme.ThemeAttributeApplier
import app.room.cursor.ViewHelpers

class AudioThemeCallback(val activity: AudioPlayerActivity) : ThemeAttributeApplier(null, 0) {

	override fun applyTheme(resId: Int, newTheme: Resources.Theme) {
		if (resId == R.style.AlbumTheme) {
			// The background is a fixed dark colour when e.H() is true, and the button2 colour
			// otherwise.
			val bgColor = if (e.H()) Color.parseColor("#1F1F1F") else ContextCompat.getColor(activity, org.elvanor.arch.R.color.button2)
			AppViewUtils.getThemeImage(activity).setImageDrawable(ColorDrawable(bgColor))
			(AppViewUtils.getThemeImage(activity).layoutParams as ViewGroup.MarginLayoutParams).topMargin = AppUtils.getStatusBarHeight(activity)
			// Only the two top corners are rounded, each by 10dp converted to pixels.
			AppViewUtils.getThemeImage(activity).setCornerRadius(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), 0f, 0f)
			activity.findViewById<FrameLayout>(R.id.root).setBackgroundColor(ContextCompat.getColor(activity, org.elvanor.arch.R.color.bg_audio_player))
			// Both branches require albumPage to be non-null at this point, or the !! throws.
			ViewHelpers.getCollectView(activity.albumPage!!).setImageResource(R.drawable.selector_ic_audio_player_collect)
		} else {
			activity.loadAudioTheme()
			(AppViewUtils.getThemeImage(activity).layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
			AppViewUtils.getThemeImage(activity).setCornerRadius(0f, 0f, 0f, 0f)
			ViewHelpers.getCollectView(activity.albumPage!!).setImageResource(R.drawable.selector_ic_audio_player_collect_hymn)
			if (e.H()) {
				d0_2.w0(activity.findViewById<View>(R.id.iv_foreground))
			} else {
				d0_2.E(activity.findViewById<View>(R.id.iv_foreground), true)
			}
		}
	}

}
