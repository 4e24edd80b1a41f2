/*
 * Shows a bottom sheet of extra player actions and a music volume slider, sized to roughly 65% of
 * the screen. onStart registers volumeReceiver for volume-change broadcasts. It also checks the
 * current track from PlaybackController and passes some menu items to d0_2.i0, depending on that
 * track. onDetachedFromWindow unregisters the receiver. A tap on a menu item becomes an integer
 * code for listener and then closes the dialog, while the slider only writes the music stream
 * volume once the touch ends.
 */
package org.elvanor.audio.popup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.d_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.g_2
import app.music.PlaybackController
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.dialog.AudioBaseBottomDialog
import org.elvanor.audio.R

class AudioPlayerMoreDialog(context: Context) : AudioBaseBottomDialog(context),
    SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Receives the code built in onClick; when null, a tap only dismisses the dialog.
     */
    var listener: g_2? = null

    /**
     * When SizeUtils.dp2px(480F) is larger than 65% of the screen height, the base height from super is
     * used. Otherwise the height is snapped against steps of basic.
     */
    override fun updateSheetHeight() {
        val basic = SizeUtils.dp2px(48F)
        val remain = SizeUtils.dp2px(480F) - screenHeight * .65
        // For example, on a 2000px screen 65% is 1300, and 480dp at density 2 is 960px, so remain
        // is -340 and the base height from super is kept.
        if (remain < 0) {
            super.updateSheetHeight()
        } else {
            // For example, basic 48 and remain 100 give 100 % 48 = 4. So 48 - 4 - 24 = 20 is taken
            // off 65% of the screen, then SizeUtils.dp2px(2F) more. A remainder above half of basic adds
            // height instead.
            val offset = basic / 2
            peekHeight = (screenHeight * .65 - (basic - (remain % basic).toInt()
                    - offset)).toInt() - SizeUtils.dp2px(2F)
            if (sizeReady && peekHeight > 0) {
                // The behavior is found through the window's design_bottom_sheet view and cached
                // in the field, so later calls reuse it; if that view is missing, the peek height
                // is not applied this time.
                if (bottomSheetBehavior == null) {
                    val bottomSheet =
                        dialogWindow.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    if (bottomSheet != null) {
                        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                    }
                }
                bottomSheetBehavior?.setPeekHeight(peekHeight)
            }
            // Same formula as peekHeight, so the window height matches the peek height, with the
            // sheet pinned to the bottom.
            val height = ((screenHeight * .65 - (basic - (remain % basic).toInt()
                    - offset)).toInt()) - SizeUtils.dp2px(2F)
            if (sizeReady && height > 0) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
                dialogWindow.setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {

    }

    /**
     * Moves during the drag are ignored and only the released position is applied; a null seekBar
     * sets the volume to 0.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        audioManager?.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            seekBar?.progress ?: 0,
            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
        )
    }

    /**
     * Passes the same five font, lyric and theme items that AudioPlayerMorePopup.showLimitedMenu
     * handles to d0_2.E with true.
     */
    fun setupMenuViews() {
        //歌词字体设置
        d0_2.E(findViewById<TextView>(R.id.tv_player_menu_font), true)
        //歌词切换
        d0_2.E(findViewById<TextView>(R.id.tv_player_menu_lrc_change), true)
        // 歌词复制
        d_2.findCopyLyricsItem(this).apply {
            d0_2.E(this, true)
        }
        // 歌词更新
        d_2.findUpdateLyricsItem(this).apply {
            d0_2.E(this, true)
        }
        // 主题风格设置
        d0_2.E(findViewById<TextView>(R.id.tv_player_menu_theme), true)
    }

    var audioManager: AudioManager? = null

    private val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // With no audioManager the reading is 0, so the bar drops to 0 and the icon is
            // deselected.
            val current = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            d_2.findVolumeBar(this@AudioPlayerMoreDialog).progress = current
            findViewById<ImageView>(R.id.iv_audio_player_volume).isSelected = current != 0
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the registration in onStart.
        context.unregisterReceiver(volumeReceiver)
    }

    override fun onClick(v: View?) {
        // Codes 0 to 7 follow the order of the branches; a null view or any other id gives -1,
        // which is still passed to listener.
        val id = when (v?.id) {
            R.id.tv_player_add_to -> 0
            R.id.tv_player_menu_sound -> 1
            R.id.tv_player_menu_play_mv -> 2
            R.id.tv_player_menu_lrc_change -> 3
            R.id.tv_player_menu_lrc_copy -> 4
            R.id.tv_player_menu_lrc_update -> 5
            R.id.tv_player_menu_theme -> 6
            R.id.tv_player_menu_font -> 7
            else -> -1
        }
        listener?.g(id)
        // The dialog closes on every tap, after listener has run.
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        d0_2.f0(context, volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))

        val current: Track = PlaybackController.getCurrentTrack()

        // A deleteMark above zero triggers every check here except lyric copy, which depends only
        // on lrcEntryList being null or empty.
        if (current.videoId.isEmpty() || current.deleteMark > 0) {
            d0_2.i0(findViewById<TextView>(R.id.tv_player_menu_play_mv), false, .4F)
        }
        // Reads as (downloaded == 3 and isMediaControlLocal()) or deleteMark > 0; for example,
        // downloaded 3 with non-local control and deleteMark 0 skips the call.
        if (current.downloaded == 3 && PlaybackController.isMediaControlLocal() || current.deleteMark > 0) {
            d0_2.i0(d_2.findUpdateLyricsItem(this), false, .4F)
        }
        if (current.deleteMark > 0) {
            d0_2.i0(findViewById<TextView>(R.id.tv_player_add_to), false, .4F)
        }
        if (current.lrcEntryList.isNullOrEmpty())
            d0_2.i0(d_2.findCopyLyricsItem(this), false, .4F)

    }

}
