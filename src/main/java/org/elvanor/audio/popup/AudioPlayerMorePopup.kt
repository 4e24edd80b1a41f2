/*
 * Offers the same player actions as AudioPlayerMoreDialog in a popup placed beside an anchor view,
 * built on ThreeDotPopup. b() inflates popup_song_player_more and stores each view in a nullable
 * field. init then sets those views from the current track, its type and the music stream volume,
 * and attaches the click and seek listeners. w(anchor) offsets the popup by the anchor width and
 * registers volumeReceiver, and k() unregisters it, so the two calls are paired. A tap maps the
 * view id to the same integer codes as the dialog, hands it to listener and calls k().
 */
package org.elvanor.audio.popup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.AudioManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.d0_2
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.flow.g_2
import app.music.PlaybackController
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.setSeekBarColor
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioMethodUtil
import razerdp.custom.ThreeDotPopup

class AudioPlayerMorePopup(context: Context) : ThreeDotPopup(context), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * Returns 0, while b() inflates the content view itself.
     */
    override fun getContentLayoutId(): Int = 0

    var addToView: TextView? = null
    var soundView: TextView? = null
    var playMvView: TextView? = null
    var lrcChangeView: TextView? = null
    var lrcCopyView: TextView? = null
    var lrcUpdateView: TextView? = null
    var themeView: TextView? = null
    var fontView: TextView? = null
    var volumeIcon: ImageView? = null
    var volumeBar: SeekBar? = null

    var listener: g_2? = null

    /**
     * Set once in init from the AUDIO_SERVICE of e_2; when null, the bar max and progress stay at
     * 0 and volume writes do nothing.
     */
    private val audioManager: AudioManager?

    init {
        d.C = Gravity.START or Gravity.TOP
        d.l(256, true)
        d.H = null
        // Only the types reading, sermon and dailyGodWord call showLimitedMenu; any other type
        // skips it.
        when (PlaybackController.getCurrentTrack().type) {
            "reading" -> showLimitedMenu()
            "sermon" -> showLimitedMenu()
            "dailyGodWord" -> showLimitedMenu()
        }

        // Same track checks as AudioPlayerMoreDialog.onStart, each guarded with ?.let so an
        // unbound view is skipped.
        val current: Track = PlaybackController.getCurrentTrack()

        if (current.videoId.isEmpty() || current.deleteMark > 0) {
            playMvView?.let { d0_2.i0(it, false, .4F) }
        }
        if (current.lrcEntryList.isNullOrEmpty()) {
            lrcCopyView?.let { d0_2.i0(it, false, .4F) }
        }
        // Same precedence as in the dialog: the && pair is evaluated first, and deleteMark > 0
        // alone is enough.
        if (current.downloaded == 3 && PlaybackController.isMediaControlLocal() || current.deleteMark > 0) {
            lrcUpdateView?.let { d0_2.i0(it, false, .4F) }
        }
        if (current.deleteMark > 0) {
            addToView?.let { d0_2.i0(it, false, .4F) }
        }

        audioManager =
            e_2.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        volumeBar?.max = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        val volume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        volumeBar?.progress = volume
        volumeIcon?.isSelected = volume != 0
        volumeBar?.setSeekBarColor(ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.text1))

        addToView?.setOnClickListener(this)
        soundView?.setOnClickListener(this)
        playMvView?.setOnClickListener(this)
        lrcUpdateView?.setOnClickListener(this)
        themeView?.setOnClickListener(this)
        lrcCopyView?.setOnClickListener(this)
        lrcUpdateView?.setOnClickListener(this)
        lrcChangeView?.setOnClickListener(this)
        fontView?.setOnClickListener(this)
        volumeBar?.setOnSeekBarChangeListener(this)
        // When com.bumptech.glide.e.H() returns true, the !! calls require all eight text views
        // and the bar to be bound, and the bar colour set just above is replaced by a fixed
        // colour.
        if (com.bumptech.glide.e.H()) {
            AudioMethodUtil.getInstance().setTextColorAdaptive(
                addToView!!, soundView!!, playMvView!!,
                themeView!!, lrcCopyView!!, lrcUpdateView!!,
                lrcChangeView!!, fontView!!
            )
            volumeBar!!.setSeekBarColor(Color.parseColor("#ffD0D0D0"))
        }
    }

    /**
     * Passes the font, lyric switch, lyric copy, lyric update and theme items to d0_2.E with true,
     * skipping any that is null.
     */
    private fun showLimitedMenu() {
        fontView?.apply {
            d0_2.E(this, true)
        }
        lrcChangeView?.apply {
            d0_2.E(this, true)
        }
        lrcCopyView?.apply {
            d0_2.E(this, true)
        }
        lrcUpdateView?.apply {
            d0_2.E(this, true)
        }
        themeView?.apply {
            d0_2.E(this, true)
        }
    }

    override fun b(): View {
        // Inflated without a parent, so the root's layout params are not applied here.
        val contentView = LayoutInflater.from(e_2)
            .inflate(R.layout.popup_song_player_more, null)

        addToView = contentView.findViewById(R.id.tv_player_add_to)
        soundView = contentView.findViewById(R.id.tv_player_menu_sound)
        playMvView = contentView.findViewById(R.id.tv_player_menu_play_mv)
        lrcChangeView = contentView.findViewById(R.id.tv_player_menu_lrc_change)
        lrcCopyView = contentView.findViewById(R.id.tv_player_menu_lrc_copy)
        lrcUpdateView = contentView.findViewById(R.id.tv_player_menu_lrc_update)
        themeView = contentView.findViewById(R.id.tv_player_menu_theme)
        fontView = contentView.findViewById(R.id.tv_player_menu_font)
        volumeIcon = contentView.findViewById(R.id.iv_audio_player_volume)
        volumeBar = contentView.findViewById(R.id.bar_player_menu_volume)
        return contentView
    }

    private val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reads the stream again instead of the intent extras, so every volume broadcast, for
            // any stream, resyncs the bar to the music volume.
            val current = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            volumeBar?.progress = current
            volumeIcon?.isSelected = current != 0
        }

    }

    /**
     * Unregisters after super.k(); onClick also reaches this, so each tap undoes the registration
     * made in w.
     */
    override fun k() {
        super.k()
        e_2.unregisterReceiver(volumeReceiver)
    }

    override fun onClick(v: View?) {
        // Same codes as the dialog: 0 to 7 in branch order, and -1 for a null view or an unknown
        // id.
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
        k()
    }

    /**
     * As in the dialog, only the released position is written as the music volume.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        audioManager?.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            seekBar?.progress ?: 0,
            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
        )
    }

    override fun w(anchor: View?) {
        // A null anchor returns before super.w is called, and no receiver is registered.
        if (anchor == null) return
        // For example, an anchor 120px wide sets d.D to -120 in right-to-left layouts and to 120
        // otherwise, before super.w runs.
        d.D = if (anchor.layoutDirection == View.LAYOUT_DIRECTION_RTL) -anchor.width else anchor.width
        super.w(anchor)
        // Registered after super.w, once for each call with a non-null anchor.
        d0_2.f0(e_2, volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {

    }

}
