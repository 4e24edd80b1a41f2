/*
 * Restyles the playback progress bar while the user drags it, and seeks only on release. Touch
 * start sets activity.isSeeking and swaps in a touch thumb, tinted with the main colour unless a
 * sermon is playing. Release seeks through the service, refreshes the elapsed-time text when
 * playback is paused, clears isSeeking and restores the resting thumb and bar tint.
 */
package org.elvanor.audio

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.widget.SeekBar
import com.bumptech.glide.e
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.helper.AppViewUtils
import app.music.PlaybackController
import org.elvanor.audio.SongHelper.AudioMethodUtil

class ProgressSeekListener(val activity: AudioPlayerActivity) : SeekBar.OnSeekBarChangeListener {
	/**
	 * Drag steps are ignored; the position is applied once, in onStopTrackingTouch.
	 */
	override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

	override fun onStartTrackingTouch(seekBar: SeekBar) {
		activity.isSeeking = true
		val progressIcon = ContextCompat.getDrawable(activity, R.drawable.ic_audio_progressbar_thumb_touch)
		// When a sermon is playing, the touch thumb is set untinted; a missing drawable is set as
		// a null thumb.
		if (!AudioPlayerActivity.isSermonPlaying() && progressIcon != null){
			val color =  ContextCompat.getColor(activity, org.elvanor.arch.R.color.main)
			// On API 21 and lower the tint uses a SRC_IN colour filter; newer versions use
			// DrawableCompat.
			if (Build.VERSION.SDK_INT <= 21 ) {
				progressIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
			} else {
				DrawableCompat.setTint(DrawableCompat.wrap(progressIcon), color)
			}
		}
		AppViewUtils.getProgressBar(activity).setThumb(progressIcon)
		AudioPlayerActivity.tintProgressBar(activity, ContextCompat.getColor(activity, org.elvanor.arch.R.color.main))
	}

	override fun onStopTrackingTouch(seekBar: SeekBar) {
		// No seek happens when the player state is 1 or when service is null.
		if (PlaybackController.getPlayerState() != 1) {
			val pos = seekBar.progress
			PlaybackController.service?.seekTo(pos)
		}
		// While paused, the label shows the released position formatted by formatDuration, for
		// example a progress of 5000 passed as 5000L.
		if (!PlaybackController.isPlaying()) {
			AppViewUtils.getCurrentTimeText(activity).text = AudioMethodUtil.formatDuration(seekBar.progress.toLong())
		}
		activity.isSeeking = false
		val progressIcon = ContextCompat.getDrawable(activity, R.drawable.ic_audio_progressbar_thumb)
		// This resting colour tints the bar in every case, even when a sermon gives the thumb a
		// white tint.
		val color = if (e.H()) Color.parseColor("#ffD0D0D0") else ContextCompat.getColor(activity, org.elvanor.arch.R.color.text1)
		if (progressIcon != null) {
			if (AudioPlayerActivity.isSermonPlaying()){
				val colorSerMon =  Color.parseColor("#FFFFFF")
				if (Build.VERSION.SDK_INT <= 21 ) {
					progressIcon.setColorFilter(colorSerMon, PorterDuff.Mode.SRC_IN)
				} else {
					DrawableCompat.setTint(DrawableCompat.wrap(progressIcon), colorSerMon)
				}
			}
			else if (Build.VERSION.SDK_INT <= 21 ) {
				progressIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
			} else {
				DrawableCompat.setTint(DrawableCompat.wrap(progressIcon), color)
			}
		}
		AppViewUtils.getProgressBar(activity).setThumb(progressIcon)
		AudioPlayerActivity.tintProgressBar(activity, color)
	}

}
