/*
 * Builds a compact playback bar that mirrors the state held in PlaybackController and sends taps
 * back to it. Each constructor inflates the layout, wires the click handlers, creates the
 * MediaEventRelay, adjusts the layout on large screens and then pulls the current track, progress
 * and play state. The lifecycle callbacks carry no data of their own: they re-read
 * PlaybackController, so every update path ends in updateSongInfo, updateTrackDisplay or
 * updatePlayButton. Progress polling through the relay is started while playing and cancelled when
 * playback stops or the view detaches. Playlist popup and dialog references are kept so that later
 * play-state changes can refresh their adapters.
 */
package org.elvanor.audio

import events.DownloadStateEvent
import com.bumptech.glide.Glide
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import api.ApiClient
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.c_2
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.load.resource.bitmap.Downsampler
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.app.AppRequestBuilder
import org.elvanor.arch.app.AppRequestManager
import org.elvanor.arch.base.LifecycleCallbacks
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioRoom.MediaEventRelay
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.SongHelper.AudioSync
import org.elvanor.audio.SongHelper.SongDownloadHelper
import org.elvanor.audio.popup.AudioPlaylistDialog
import org.elvanor.audio.popup.AudioPlaylistPopup
import app.music.PlaybackController

/**
 * Implements LifecycleCallbacks so the playback side can push meta, queue and play-state changes
 * to the bar; the empty overrides do nothing.
 */
class AudioMusicController : FrameLayout, LifecycleCallbacks {

    /**
     * Set only by showPlaylist, popup on large screens and dialog otherwise; both stay null until
     * the queue is first opened, which is why refreshPlaylists and onConfigurationChanged use safe
     * calls.
     */
    var playlistPopup: AudioPlaylistPopup? = null
    var playlistDialog: AudioPlaylistDialog? = null

    /**
     * As a val it must be assigned in each of the three constructors, and that assignment has to
     * come before setupListeners, which sets its delegate.
     */
    val audioRoomCallback: MediaEventRelay

    /**
     * All three constructors run the same sequence, and the order matters: the layout is inflated
     * first because the later steps read its views, and audioRoomCallback is created before
     * setupListeners uses it.
     */
    constructor(context: Context) : super(context, null) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.include_rl_play_control_menu, null)
        addView(inflate, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        c_2.w(this).setOnClickListener { togglePlayPause() }
        // Because of the safe call, a tap on previous does nothing when no service is bound.
        c_2.x(this).setOnClickListener { PlaybackController.service?.playPrevious() }
        c_2.v(this).setOnClickListener { PlaybackController.playNext() }
        // Layout direction 0 is left-to-right, so the control row keeps the same order under
        // right-to-left locales.
        ViewCompat.setLayoutDirection(findViewById<android.view.View>(R.id.ll_play_control), 0)
        c_2.t(this).setOnClickListener { showPlaylist() }
        c_2.y(this).setOnClickListener { openPlayerScreen() }
        audioRoomCallback = MediaEventRelay()
        val textLayoutParams = c_2.Q(this).layoutParams as RelativeLayout.LayoutParams
        // On large screens the text is anchored to the previous-track view with both LEFT_OF and
        // START_OF, so the rule holds in either layout direction.
        if (AppUtils.isLargeScreen()) {
            d0_2.w0(c_2.x(this))
            d0_2.w0(c_2.v(this))
            textLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_play_previous)
            textLayoutParams.addRule(RelativeLayout.START_OF, R.id.iv_play_previous)
        }
        setupListeners()

        // Restore play mode
        AudioMethodUtil.restorePlayMode()

        // Initial sync order: title and album name first, then artwork and progress, then the icon
        // from the live playing flag.
        updateSongInfo()
        updateTrackDisplay()

        updatePlayButton(PlaybackController.isPlaying())
    }

    /**
     * Same sequence as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.include_rl_play_control_menu, null)
        addView(inflate, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        c_2.w(this).setOnClickListener { togglePlayPause() }
        c_2.x(this).setOnClickListener { PlaybackController.service?.playPrevious() }
        c_2.v(this).setOnClickListener { PlaybackController.playNext() }
        ViewCompat.setLayoutDirection(findViewById<android.view.View>(R.id.ll_play_control), 0)
        c_2.t(this).setOnClickListener { showPlaylist() }
        c_2.y(this).setOnClickListener { openPlayerScreen() }
        audioRoomCallback = MediaEventRelay()
        val textLayoutParams = c_2.Q(this).layoutParams as RelativeLayout.LayoutParams
        if (AppUtils.isLargeScreen()) {
            d0_2.w0(c_2.x(this))
            d0_2.w0(c_2.v(this))
            textLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_play_previous)
            textLayoutParams.addRule(RelativeLayout.START_OF, R.id.iv_play_previous)
        }
        setupListeners()

        // Restore play mode
        AudioMethodUtil.restorePlayMode()

        updateSongInfo()
        updateTrackDisplay()

        updatePlayButton(PlaybackController.isPlaying())
    }

    /**
     * Same sequence as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.include_rl_play_control_menu, null)
        addView(inflate, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        c_2.w(this).setOnClickListener { togglePlayPause() }
        c_2.x(this).setOnClickListener { PlaybackController.service?.playPrevious() }
        c_2.v(this).setOnClickListener { PlaybackController.playNext() }
        ViewCompat.setLayoutDirection(findViewById<android.view.View>(R.id.ll_play_control), 0)

        c_2.t(this).setOnClickListener { showPlaylist() }
        c_2.y(this).setOnClickListener { openPlayerScreen() }
        audioRoomCallback = MediaEventRelay()
        val textLayoutParams = c_2.Q(this).layoutParams as RelativeLayout.LayoutParams
        if (AppUtils.isLargeScreen()) {
            d0_2.w0(c_2.x(this))
            d0_2.w0(c_2.v(this))
            textLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_play_previous)
            textLayoutParams.addRule(RelativeLayout.START_OF, R.id.iv_play_previous)
        }
        setupListeners()

        // Restore play mode
        AudioMethodUtil.restorePlayMode()

        updateSongInfo()
        updateTrackDisplay()

        updatePlayButton(PlaybackController.isPlaying())
    }

    fun setupListeners() {
        // updateProgress is the only work handed to the relay; refresh, onPlayStateChangeReceived
        // and onDetachedFromWindow switch its polling on or off.
        audioRoomCallback.delegate = Runnable { updateProgress() }
        // Forced left-to-right so the bar that holds max and progress fills in the same direction
        // in every locale.
        c_2.J(this).layoutDirection = LAYOUT_DIRECTION_LTR
    }

    /**
     * An empty rowId means there is no current track, so the default image is posted. Sermon
     * tracks always get the sermon default drawable, and every other track loads from its album
     * image URL.
     */
    fun loadAlbumArt(track: Track) {
        if (track.rowId.isEmpty()) {
            c_2.s(this).post { c_2.s(this).setImageResource(R.drawable.ic_mmp_default) }
            return
        }
        if (track.type == "sermon") {
            val wrapper = Utils.getApp()
            val requests = Glide.with(wrapper) as AppRequestManager
            val request = (requests.k().J(R.drawable.ic_mmp_sermon_default) as AppRequestBuilder)
                .p(R.drawable.ic_mmp_sermon_default).T(100, 100)
            (request.t(Downsampler.FIX_BITMAP_SIZE_TO_REQUESTED_DIMENSIONS, true) as AppRequestBuilder).G(c_2.s(this))
        } else {
            // The file candidate is parsed from this same URL, so both point at one image. The
            // requested size is 256 dp on large screens and 120 dp otherwise, converted to pixels
            // by SizeUtils.
            val imageUrl = ApiClient.getInstance().getAlbumImageUrl(track.type, track.albumId, track.lan)
            val imgSize = SizeUtils.dp2px(if (AppUtils.isLargeScreen()) 256f else 120f)
            AppUtils.loadImage(c_2.s(this),
                SongDownloadHelper.instance.getAudioFileFromFilesDir(AudioSync.parseImageSegment(imageUrl)),
                imageUrl, R.drawable.ic_mmp_default, false, imgSize
            )
        }
    }

    fun refreshPlaylists() {
        // Either call is a no-op when that container has never been opened.
        playlistDialog?.audioAdapter?.notifyDataSetChanged()
        playlistPopup?.audioAdapter?.notifyDataSetChanged()
    }

    /**
     * Position, duration and buffered percent all come from PlaybackController. Multiplying before
     * dividing keeps integer precision: with a duration of 240000 and 25 percent buffered, 25 *
     * 240000 / 100 gives 60000, whereas 25 / 100 would already be 0.
     */
    fun updateProgress() {
        val progress = PlaybackController.getCurrentIndex()
        val duration = PlaybackController.getDuration()
        val bufferedPercent = PlaybackController.getBufferedPercent()
        if (c_2.J(this).max != duration) {
            c_2.J(this).max = duration
        }
        c_2.J(this).progress = progress
        c_2.J(this).secondaryProgress = bufferedPercent * duration / 100
    }

    /**
     * Full resync called from outside the view: the same three updates as construction, plus
     * starting or cancelling polling to match the playing flag.
     */
    fun refresh() {
        updateSongInfo()
        updateTrackDisplay()

        updatePlayButton(PlaybackController.isPlaying())
        val playing =  PlaybackController.isPlaying()
        if (playing) {
            audioRoomCallback.startPolling()
        } else {
            audioRoomCallback.cancelPolling()
        }
    }

    /**
     * With a current track, it sets the title (offlineTitle when media control is local) and the
     * album name. It stops there if d0_2.U holds for c_2.y; otherwise it changes the track views,
     * reloads the display and shows the pause icon.
     */
    fun updateSongInfo() {
        val track = PlaybackController.getCurrentTrack()
        if (!track.rowId.isEmpty()) {
            val displayTitle = if (PlaybackController.isMediaControlLocal()) {
                track.offlineTitle
            } else track.title

            // Reassigns the title only when the text has actually changed.
            if (findViewById<TextView>(R.id.tv_song_title).text != displayTitle) {
                findViewById<TextView>(R.id.tv_song_title).text = displayTitle
            }
            findViewById<TextView>(R.id.tv_song_type).text = AudioSync.getAlbumName(track)
            if (d0_2.U(c_2.y(this))) {
                return
            }
            d0_2.w0(c_2.y(this))
            d0_2.E(c_2.Q(this), true)
            updateTrackDisplay()
            c_2.w(this).setImageResource(R.drawable.ic_audio_controller_pause)
        } else if (c_2.y(this).visibility == VISIBLE) {
            d0_2.E(c_2.y(this), true)
            d0_2.w0(c_2.Q(this))
            d0_2.i0(c_2.w(this), false, 0.4f)
            d0_2.i0(c_2.t(this), false, 0.4f)
            d0_2.i0(c_2.x(this), false, 0.4f)
            d0_2.i0(c_2.v(this), false, 0.4f)
            // When Utils.getApp() returns null, the artwork reset is skipped but the rest of the reset
            // still runs.
            if (Utils.getApp() != null) {
                val requests = Glide.with(Utils.getApp()) as AppRequestManager
                (requests.k().J(R.drawable.ic_mmp_default) as AppRequestBuilder).p(R.drawable.ic_mmp_default)
                    .T(100, 100).G(c_2.s(this))
            }
            // Both progress values go to 0 and the icon goes back to play, so the bar shows the
            // no-track state.
            c_2.J(this).secondaryProgress = 0
            c_2.J(this).progress = 0
            c_2.w(this).setImageResource(R.drawable.ic_audio_controller_play)
        }
    }

    override fun onCreate2() {
    }

    override fun onServiceDisconnected() {
    }

    /**
     * Metadata changes re-read the current track rather than taking any payload.
     */
    override fun onMetaChangeReceived() {
        updateSongInfo()
        updateTrackDisplay()
    }

    override fun onPause2() {
    }

    /**
     * On a play state change, the icon and polling are resynced to the current playback state before the
     * playlists refresh.
     */
    override fun onPlayStateChangeReceived() {
        val playing = PlaybackController.isPlaying()
        updatePlayButton(playing)
        if (playing) {
            audioRoomCallback.startPolling()
        } else {
            audioRoomCallback.cancelPolling()
        }
        refreshPlaylists()
        // Posted last, after the icon, polling and adapters have been updated.
        EventBus.getDefault().post(DownloadStateEvent(4))
    }

    override fun onQueueChangeReceived() {
        updateSongInfo()
    }

    override fun onRefresh() {
        updateSongInfo()
    }

    /**
     * Only a popup receives this call; a dialog is left as it is.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        playlistPopup?.k()
    }

    /**
     * Polling stops as the view leaves the window, even if playback continues.
     */
    override fun onDetachedFromWindow() {
        audioRoomCallback.cancelPolling()
        super.onDetachedFromWindow()
    }

    /**
     * Used at construction, in refresh and on play-state changes; updateSongInfo sets the pause
     * icon directly instead.
     */
    fun updatePlayButton(playing: Boolean) {
        c_2.w(this).setImageResource(if (playing) R.drawable.ic_audio_controller_pause else R.drawable.ic_audio_controller_play)
    }

    /** Shows the play queue as a popup on large screens, otherwise as a dialog. */
    fun showPlaylist() {
        if (AppUtils.isLargeScreen()) {
            c_2.t(this).let {
                // The popup is built from c_2.t(this), the same view whose click opens it.
                playlistPopup = AudioMethodUtil.instance.showPlaybackPopup(context, it)
            }
        } else {
            // A new dialog is created on every call and replaces the earlier reference.
            playlistDialog = AudioPlaylistDialog(context)
            playlistDialog?.show()
        }
        AppUtils.recordAction(0)
    }

    /** Launch audio player. */
    fun openPlayerScreen() {
        // Without a current track the tap does nothing.
        if (PlaybackController.getCurrentTrack().rowId.isNotEmpty()) {
            ActivityUtils.startActivity(Intent(context, AudioPlayerActivity::class.java))
        }
    }

    /**
     * The branch follows the state at tap time. The icon is not changed here; updatePlayButton
     * runs from onPlayStateChangeReceived and refresh.
     */
    fun togglePlayPause() {
        if (PlaybackController.isPlaying()) {
            PlaybackController.pause()
        } else {
            PlaybackController.resumePlayback()
        }
    }

    /**
     * Unlike updateSongInfo, it sets the title without comparing and also loads the artwork.
     */
    fun updateTrackDisplay() {
        val track = PlaybackController.getCurrentTrack()
        val displayTitle = if (PlaybackController.isMediaControlLocal()) {
            track.offlineTitle
        } else track.title
        findViewById<TextView>(R.id.tv_song_title).text = displayTitle
        findViewById<TextView>(R.id.tv_song_type).text = AudioSync.getAlbumName(track)
        loadAlbumArt(track)
        // An empty rowId zeroes both progress values. Otherwise the four control views get d0_2.i0
        // with true and 0.4f, the calls that the reset branch of updateSongInfo made with false,
        // and then progress is read.
        if (track.rowId.isEmpty()) {
            c_2.J(this).progress = 0
            c_2.J(this).secondaryProgress = 0
        } else {
            d0_2.i0(c_2.w(this), true, 0.4f)
            d0_2.i0(c_2.x(this), true, 0.4f)
            d0_2.i0(c_2.v(this), true, 0.4f)
            d0_2.i0(c_2.t(this), true, 0.4f)
            updateProgress()
        }
    }

    companion object {
        // The Java click listener calls these as statics with the controller as argument.
        @JvmStatic fun togglePlayPause(controller: AudioMusicController) = controller.togglePlayPause()
        @JvmStatic fun showPlaylist(controller: AudioMusicController) = controller.showPlaylist()
        @JvmStatic fun openPlayerScreen(controller: AudioMusicController) = controller.openPlayerScreen()
    }
}
