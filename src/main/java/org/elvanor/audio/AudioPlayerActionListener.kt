/*
 * Maps a fixed integer action code to one player-screen command when a view is clicked. The
 * commands are toggling collect state, going back, cycling repeat or shuffle mode, shifting the
 * lyric offset, opening the "more" menu, play/pause and replaying the current track. Each branch
 * reads and updates state kept on the AudioPlayerActivity, such as repeatMode, shuffleMode,
 * lrcOffset and the pages. Each branch also reads the track returned by
 * PlaybackController.getCurrentTrack(). Any code without its own branch reloads lyrics for the
 * current track.
 */
package org.elvanor.audio

import android.graphics.Color
import android.media.AudioManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.d_2
import com.bumptech.glide.e
import androidx.core.content.ContextCompat
import app.config.AppPrefs
import app.events.AudioRoomProvider
import app.events.InstrumentUtils
import app.music.PlaybackController
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioRoom.AudioLrcLoader
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.popup.AudioPlayerMoreDialog
import org.elvanor.audio.popup.AudioPlayerMorePopup
import app.room.cursor.ViewHelpers

/**
 * The action code is fixed per instance, so each button gets its own listener, and any code not
 * listed below reaches the else branch.
 */
class AudioPlayerActionListener(val activity: AudioPlayerActivity, val action: Int) : View.OnClickListener {
	override fun onClick(view: View?) {
		when (action) {
			// toggle collect state of the current track
			10 -> {
				// The collected state is read before toggling. Its inverse is both written through
				// collectTrack and mirrored onto the collect view, which is skipped when albumPage
				// is null.
				val isCollected = AudioRoomProvider.instance.isCollected(PlaybackController.getCurrentTrack().rowId)
				AudioMethodUtil.collectTrack(PlaybackController.getCurrentTrack(), !isCollected)
				activity.albumPage?.let { ViewHelpers.getCollectView(it) }?.isSelected = !isCollected
			}
			5 -> activity.onBackPressed()
			6 -> activity.setLrcAdjustVisible(false)
			// cycle repeat mode
			7 -> {
				// Repeat mode cycles through 0, 1 and 2: from 2 the increment gives 3, which wraps
				// back to 0.
				activity.repeatMode++
				if (activity.repeatMode > 2) {
					activity.repeatMode = 0
				}
				activity.updateRepeatMode(true)
				// The new mode is stored before syncPlayMode(false) runs, and the shuffle branch
				// keeps the same order.
				AppPrefs.instance.setRepeatMode(activity.repeatMode)
				AppPrefs.instance.syncPlayMode(false)
			}
			// toggle shuffle
			0 -> {
				activity.shuffleMode = !activity.shuffleMode
				activity.applyShuffleMode(true)
				AppPrefs.instance.setListShuffle(activity.shuffleMode)
				AppPrefs.instance.syncPlayMode(false)
			}
			// lyric offset +500 ms
			1 -> {
				// The offset is kept in milliseconds on the activity, so two taps from 0 give
				// 1000; the lyric view receives both the step and the running total.
				activity.lrcOffset += 500
				activity.albumPage?.let { ViewHelpers.getLrcView(it)?.k(500, activity.lrcOffset) }
				activity.showLrcOffsetToast()
			}
			// lyric offset -500 ms
			3 -> {
				activity.lrcOffset -= 500
				activity.albumPage?.let { ViewHelpers.getLrcView(it)?.k(-500, activity.lrcOffset) }
				activity.showLrcOffsetToast()
			}
			// reset lyric offset
			2 -> {
				// The old offset is negated and passed before it is zeroed, so an offset of 1500
				// sends -1500 and 0. Swapping this line with the next would send a step of 0.
				activity.albumPage?.let { ViewHelpers.getLrcView(it)?.k(- activity.lrcOffset, 0) }
				activity.lrcOffset = 0
				activity.showLrcOffsetToast()
			}
			// "more" menu: popup on large screens, bottom dialog otherwise
			9 -> {
				val fontFlow = activity.playerCallback
				if (AppUtils.isPad()) {
					val popup = AudioPlayerMorePopup(activity)
					popup.listener = fontFlow
					// The popup anchors to the more icon inside albumPage, which must be non-null
					// here or the !! throws.
					popup.w(activity.albumPage!!.findViewById<View>(R.id.iv_player_more) as ImageView)
				} else {
					val menu = AudioPlayerMoreDialog(activity)
					// The content is inflated and set first because every findViewById below
					// searches this content view.
					val contentView = LayoutInflater.from(menu.context).inflate(R.layout.dialog_song_player_more, null)
					menu.setContentView(contentView)
					// If audioManager is null, the max and progress values fall back to 0 and the
					// volume icon stays unselected.
					menu.audioManager = menu.context.getSystemService("audio") as AudioManager?
					d_2.findVolumeBar(menu).max = menu.audioManager?.getStreamMaxVolume(3) ?: 0
					val streamVolume = menu.audioManager?.getStreamVolume(3) ?: 0
					d_2.findVolumeBar(menu).progress = streamVolume
					// The volume icon is selected only when the stream volume is nonzero.
					menu.findViewById<ImageView>(R.id.iv_audio_player_volume).isSelected = streamVolume != 0
					AppUtils.tintSeekBar(d_2.findVolumeBar(menu), ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.text1))
					d_2.findVolumeBar(menu).setOnSeekBarChangeListener(menu)
					// setupMenuViews runs only for these three track types; other types keep the
					// inflated layout unchanged.
					when (PlaybackController.getCurrentTrack().type) {
						"reading", "sermon", "dailyGodWord" -> menu.setupMenuViews()
					}
					menu.findViewById<TextView>(R.id.tv_player_add_to).setOnClickListener(menu)
					menu.findViewById<TextView>(R.id.tv_player_menu_sound).setOnClickListener(menu)
					menu.findViewById<TextView>(R.id.tv_player_menu_play_mv).setOnClickListener(menu)
					menu.findViewById<TextView>(R.id.tv_player_menu_theme).setOnClickListener(menu)
					d_2.findCopyLyricsItem(menu).setOnClickListener(menu)
					d_2.findUpdateLyricsItem(menu).setOnClickListener(menu)
					menu.findViewById<TextView>(R.id.tv_player_menu_lrc_change).setOnClickListener(menu)
					menu.findViewById<TextView>(R.id.tv_player_menu_font).setOnClickListener(menu)
					// When e.H() is true, every menu item's text colour goes through
					// setTextColorAdaptive, and the seek bar is retinted, replacing the text1 tint
					// set above.
					if (e.H()) {
						AudioMethodUtil.setTextColorAdaptive(
							menu.findViewById<TextView>(R.id.tv_player_add_to),
							menu.findViewById<TextView>(R.id.tv_player_menu_play_mv),
							menu.findViewById<TextView>(R.id.tv_player_menu_sound),
							menu.findViewById<TextView>(R.id.tv_player_menu_theme),
							d_2.findCopyLyricsItem(menu),
							d_2.findUpdateLyricsItem(menu),
							menu.findViewById<TextView>(R.id.tv_player_menu_lrc_change),
							menu.findViewById<TextView>(R.id.tv_player_menu_font)
						)
						AppUtils.tintSeekBar(d_2.findVolumeBar(menu), Color.parseColor("#ffD0D0D0"))
					}
					// The player's callback is read before the branch, so both the popup and the
					// dialog get the same one.
					menu.listener = fontFlow
					menu.show()
				}
			}
			// play / pause
			4 -> {
				// Play and pause are chosen from the controller's current playing state, not from
				// any state held on the activity.
				if (PlaybackController.isPlaying()) {
					PlaybackController.pausePlayback()
				} else {
					PlaybackController.resumePlayback()
				}
			}
			8 -> AudioPlayerActivity.playCurrentTrack(activity, false)
			else -> {
				// A null sermonPage skips only the loading layout; the lyric load for the current
				// track still runs.
				activity.sermonPage?.let { InstrumentUtils.getLoadingLayout(it) }?.j()
				AudioLrcLoader.of(PlaybackController.getCurrentTrack())
					.load(PlaybackController.getCurrentTrack())
			}
		}
	}

}
