package kotlinx.coroutines.flow

import android.view.View
import app.helper.AppViewUtils
import app.music.PlaybackController
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import org.elvanor.audio.AudioPlayerActivity
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.fragment.HymnThemeFragment
import org.elvanor.audio.popup.AudioLrcFontDialog

/**
 * Callbacks merged by [type]. Type 1 is the player's "more" menu: [g] gets the code of the chosen
 * item (0 add to a playlist, 1 sound quality, 2 play the MV, 3 adjust the lyric time, 4 copy the
 * lyrics, 5 load the lyrics again, 6 theme, 7 lyric colour and size) and acts on the player.
 */
class g_2(val target: Any, val type: Int) {

    fun g(id: Int) {
        val activity = target as AudioPlayerActivity
        val track = PlaybackController.getCurrentTrack()
        when (id) {
            0 -> AudioMethodUtil.getInstance().showAddToPlaylistForTrack(activity, track)
            1 -> AudioMethodUtil.showQualityDialog(R.layout.dialog_sound_quality)
            2 -> AudioMethodUtil.playVideo(track)
            3 -> activity.setLrcAdjustVisible(true)
            4 -> {
                ClipboardUtils.copyText(track.lrcEntryList.orEmpty().joinToString("\n") { it.text })
                ToastUtils.showShort(org.elvanor.arch.R.string.audio_lrc_copy_complete)
            }
            5 -> AudioPlayerActivity.playCurrentTrack(activity, true)
            6 -> HymnThemeFragment().showFragment(activity.supportFragmentManager)
            7 -> AudioLrcFontDialog(activity).apply {
                setContentView(R.layout.dialog_audio_font_change)
                lrcView = activity.albumPage?.let { AppViewUtils.findPlayerLrcView(it) }
                for (viewId in intArrayOf(
                    R.id.iv_lrc_yellow, R.id.iv_lrc_orange, R.id.iv_lrc_pink2, R.id.iv_lrc_green, R.id.iv_lrc_red,
                    R.id.iv_lrc_purple, R.id.iv_lrc_pink, R.id.iv_lrc_blue, R.id.btn_minus_lrc, R.id.btn_plus_lrc
                )) {
                    findViewById<View>(viewId).setOnClickListener(this)
                }
                currentColorIndex = com.blankj.utilcode.util.SPUtils.getInstance("").getInt("lrcColor", 1)
                setColorSelected(currentColorIndex, true)
                updateLrcSizeButtons()
                show()
            }
        }
    }
}
