/*
 * Drives the audio player screen. It reads the current track, position, buffer and play state from
 * PlaybackController and pushes them into the title, cover, seek bar, time labels, lyrics, and a
 * second page of markdown-rendered sermon text. A two-page ViewPager adapter inflates the
 * album/lyrics page and the sermon page, and its bind callbacks store them in albumPage and
 * sermonPage, which many update methods read and skip while null. Playback callbacks from the base
 * activity and EventBus events (lyrics loaded, download state, theme changed) trigger those
 * updates, and a MediaEventRelay ticker is started and stopped with the play state. Repeat and
 * shuffle modes are read from preferences at construction, and the lyric offset is restored in
 * onStart and saved in onStop, which also pair the EventBus and player-listener registration.
 */
package org.elvanor.audio

import events.DownloadStateEvent
import com.bumptech.glide.Glide
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.v_2
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import binding.ThemeBinding
import common.InstanceHolder
import org.elvanor.audio.AudioRoom.AudioDataSource
import androidx.core.content.ContextCompat
import app.config.AppPrefs
import cover.CoverTransformation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import events.LrcLoadedEvent
import events.ThemeChangedEvent
import app.lifecycle.AppHelper
import com.bumptech.glide.util.Executors
import listeners.LrcViewCallback
import markdown.MapBuilder
import markdown.MarkdownPlugin
import markdown.PropsHolder
import markdown.SpanCollector
import markdown.SpanEntry
import markdown.SpannableText
import org.commonmark.parser.block.BlockParser
import markdowncore.BaseMarkdownPlugin
import markdowncore.MarkdownTheme
import markdowncore.MarkdownThemeBuilder
import markdownhtml.TagMarkdownPlugin
import markdownmaps.SpansFactory
import org.commonmark.node.Document
import markdownparser.DocumentParser
import markdownparser.InlineParser
import markdownsupport.MarkdownVisitor
import markdownsupport.ParserContext
import markdowntags.MarkdownTagHandler
import app.music.PlaybackController
import app.helper.AppViewUtils
import app.tasks.TaskHolder
import app.callbacks.ActionRunnable
import themecolor.ThemeColorApplier
import tinting.SeekBarTintItem
import services.VideoService
import app.events.AudioRoomProvider
import app.events.InstrumentUtils
import views.PlayerViews

import carbon.widget.ImageView

import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat

import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.ScheduledExecutorService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import okhttp3.Request

import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.AudioTheme
import org.elvanor.arch.api.entity.LrcEntry
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.app.AppGlideRequests
import org.elvanor.arch.customSystemViews.CarbonTextView2
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioRoom.AudioLrcLoader
import org.elvanor.audio.AudioRoom.MarkdownConfig
import org.elvanor.audio.AudioRoom.MarkdownConfigBuilder
import org.elvanor.audio.AudioRoom.MediaEventRelay
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.SongHelper.SongDownloadHelper
import org.elvanor.audio.popup.AudioPlaylistDialog
import org.elvanor.audio.popup.AudioPlaylistPopup
import org.elvanor.book.InlineParserFactory
import org.elvanor.cag.app.serviceProvider.VideoServiceImpl
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

/**
 * Delegating CoroutineScope to MainScope() makes the activity a coroutine scope on the main
 * dispatcher; the lyric reset in updateLrc is launched on GlobalScope with Dispatchers.Main
 * instead.
 */
class AudioPlayerActivity : AudioBaseMainActivity(), CoroutineScope by MainScope() {

    /**
     * Either this or playlistPopup may be null; refreshPlaylists notifies the adapter of whichever
     * one is set.
     */
    var playlistDialog: AudioPlaylistDialog? = null

    companion object {
        /**
         * Equals the literal 0 case handled in switchLrcState.
         */
        const val VIEW_STATE_NONE_CONST = 0

        /**
         * Creates the AudioMethodUtil singleton on first use, then asks AudioMethodUtil.isHymn
         * about the controller's current track. The result picks the theme style, which lyric path
         * an LrcLoadedEvent takes (album lyrics or sermon text), the system bar layout and the
         * logged page name, so it is evaluated again on each call rather than cached.
         */
        fun isSermonPlaying(): Boolean {
            if (AudioMethodUtil.instance == null) {
                AudioMethodUtil.instance = AudioMethodUtil()
            }
            return AudioMethodUtil.isHymn(PlaybackController.getCurrentTrack())
        }

        /**
         * Tints only layer index 2 of the seek bar's progress drawable, so that drawable must be a
         * LayerDrawable with at least three layers or the cast or lookup throws. SRC mode replaces
         * the layer's pixels with the colour, and nothing happens while isSermonPlaying() is true.
         */
        fun tintProgressBar(activity: AudioPlayerActivity, color: Int) {
            if (!isSermonPlaying()) {
                val drawable = PlayerViews.getSeekBar(activity).progressDrawable
                val progressBar = (drawable as LayerDrawable).getDrawable(2)
                progressBar.setColorFilter(color, PorterDuff.Mode.SRC)
            }
        }

        /**
         * Without a network connection it shows a toast and returns, even for a downloaded track.
         * A track whose downloaded value is not 2 (the value updateDownloadIcon shows with
         * ic_downloaded) goes straight to updateLrc. A downloaded track first requests a URL built
         * from the server URL and its lowUrl, and the enqueued callback receives the activity, the
         * track and the reload flag.
         */
        fun playCurrentTrack(activity: AudioPlayerActivity, shouldReloadLrc: Boolean) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(ArchR.string.app_no_internet)
                return
            }
            val currentTrack = PlaybackController.getCurrentTrack()
            if (currentTrack.downloaded != 2) {
                activity.updateLrc(currentTrack, shouldReloadLrc)
            } else {
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                val file = com.google.android.gms.measurement.internal.a_2.k(AppPrefs.getServerUrl(), currentTrack.lowUrl)
                val requestBody = Request.Builder()
                requestBody.url(file)
                val audioApp = requestBody.build()
                // enqueue returns at once; the response is handled later by the callback on an
                // OkHttp thread, not here.
                ApiClient.getClient().newCall(audioApp)
                    .enqueue(androidx.media3.exoplayer.b_2(activity, currentTrack, shouldReloadLrc))
            }
        }
    }

    /**
     * Filled in initViews from the DAO's selected theme, which is null if there is no DAO. It
     * falls back to AudioDataSource.getAudioTheme() in loadAudioTheme, and is replaced by a
     * ThemeChangedEvent and by DownloadStateEvent state 1 while isSermonPlaying() is true.
     */
    var currentTheme: AudioTheme? = null
    /**
     * Lyric offset in milliseconds: restored from "lrcOffsetTime" in onStart and written back in
     * onStop. Its sign chooses the rewind or forward text in showLrcOffsetToast.
     */
    var lrcOffset: Long = 0
    /**
     * Guards playAlbumFromIntent so that an "album" extra is queued once, either in initViews
     * (when the playback service exists) or later in onRefresh.
     */
    var hasAlbumIntent = false
    var playerView: View? = null
    /** The swipe tip laid over the window; its dismissal removes it as playerView. */
    var swipeTipView: View?
        get() = playerView
        set(value) { playerView = value }
    var albumPage: View? = null
    var sermonPage: View? = null
    /**
     * Created in initViews. onPlayStateChanged, onStart and onRefresh start it; track changes and
     * stop states stop it; onDestroy also shuts down its executor.
     */
    var playbackTicker: MediaEventRelay? = null

    var playlistPopup: AudioPlaylistPopup? = null
    /**
     * Built in setPage, so it stays null until the album page is bound; until then updateTheme and
     * the ThemeChangedEvent check see a null switcher.
     */
    var themeSwitcher: v_2? = null
    /**
     * While this is true, updateProgress leaves the seek bar's progress alone and only updates
     * max, buffer and time labels.
     */
    var isSeeking: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.include_audio_player
    }

    /**
     * Portrait lock is reported off only while a VideoService is registered and its
     * VideoServiceImpl reports a playing video; with no service registered it stays on.
     */
    override fun isPortraitLockEnabled(): Boolean {
        val videoService = TaskHolder.lookupInstance(VideoService::class.java) as VideoService?
        return !(videoService != null && (videoService as VideoServiceImpl).isVideoPlaying())
    }

    /**
     * UI repeat mode 0, 1 or 2; updateRepeatMode maps it to the controller's own numbering.
     */
    var repeatMode: Int = 0
    /**
     * Pushed to PlaybackController by applyShuffleMode; while it is true, updateRepeatMode leaves
     * the controller's repeat mode untouched.
     */
    var shuffleMode: Boolean = false

    /**
     * Runs at construction, before any lifecycle callback. repeatMode and shuffleMode are declared
     * above this block, so their default initializers run first and these reads are kept. Shuffle
     * is on if either "shuffleModel" or "listShuffle" is true: false and true gives true, false
     * and false gives false. AppPrefs.instance is created before each preference read.
     */
    init {
        if (AppPrefs.instance == null) {
            AppPrefs.instance = AppPrefs()
        }
        repeatMode = SPUtils.getInstance("").getInt("repeatMode", 0)
        if (AppPrefs.instance == null) {
            AppPrefs.instance = AppPrefs()
        }
        var shuffle = false
        if (!SPUtils.getInstance("").getBoolean("shuffleModel", false)) {
            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs()
            }
            if (SPUtils.getInstance("").getBoolean("listShuffle", false)) {
                shuffle = true
            }
        } else {
            shuffle = true
        }
        shuffleMode = shuffle
    }

    /**
     * State values for switchLrcState besides 0: 1 after lyrics load, 2 after a failed load, and 3
     * when updateTheme applies the album style.
     */
    val lrcStateShown = 1
    val lrcStateFailed = 2
    val lrcStateAlbum = 3
    /**
     * One listener instance, attached to the seek bar in setPage on each album page bind.
     */
    val seekBarListener = PlayerSeekBarListener(this)
    val playerCallback = kotlinx.coroutines.flow.g_2(this, 1)

    /**
     * An album passed in the intent is queued only when PlaybackController.service already exists;
     * otherwise onRefresh tries again later. applyShuffleMode(false) pushes the restored shuffle
     * and repeat modes to the controller without toasts. The DAO can be missing, which leaves
     * currentTheme null for loadAudioTheme to fill.
     */
    override fun initViews() {
        hasAlbumIntent = false
        if (intent.getParcelableExtra<Album>("album") != null && PlaybackController.service != null) {
            hasAlbumIntent = true
            playAlbumFromIntent()
        }
        val ticker = MediaEventRelay()
        playbackTicker = ticker
        ticker.listener = AudioPlayerRunnable(this, 0)
        applyShuffleMode(false)
        val themeDao = AudioDataSource.getInstance().audioThemeDao
        currentTheme = themeDao?.getSelectedTheme()
    }

    /**
     * Called when track metadata changes. updateTheme(false) switches style only when the current
     * style differs.
     */
    override fun onMetaChangeReceived() {
        updateTrackInfo(PlaybackController.getCurrentTrack())
        updatePlayPauseIcon(PlaybackController.isPlaying())
        updateTheme(false)
        refreshPlaylists()
    }

    /**
     * 0x33000000 is about 20% black (51 of 255) and 0x1A000000 about 10% (26 of 255); which one is
     * set, if any, depends on isSermonPlaying() and com.bumptech.glide.e.H(). The method always
     * ends with updateRepeatMode, whose toast is suppressed while shuffle is on, so each call
     * shows at most one toast.
     */
    fun applyShuffleMode(shouldShowToast: Boolean) {
        if (shuffleMode) {
            PlaybackController.setShuffleMode(1)
            if (isSermonPlaying()) {
                if (com.bumptech.glide.e.H()) {
                    PlayerViews.getShuffleBackground(this).setBackgroundColor(0x33000000)
                }
            } else if (!com.bumptech.glide.e.H()) {
                PlayerViews.getShuffleBackground(this).setBackgroundColor(0x1A000000)
            }
            d0_2.w0(PlayerViews.getShuffleBackground(this))
            if (shouldShowToast) {
                ToastUtils.showShort(getString(ArchR.string.audio_player_mode_shuffle))
            }
        } else {
            PlaybackController.setShuffleMode(0)
            d0_2.E(PlayerViews.getShuffleBackground(this), true)
        }
        updateRepeatMode(shouldShowToast)
    }

    /**
     * Genre 2 uses the bundled meteor drawable. Otherwise the orientation picks both the URL and
     * the cached file name (downloadUrlLand and picNameH in landscape). A cached file loads from
     * disk at high priority; a missing one is fetched at 500x500 in RGB_565 into a
     * ThemeImageTarget that is handed the file. currentTheme must be non-null after the fallback,
     * or the !! throws.
     */
    fun loadAudioTheme() {
        if (currentTheme == null) {
            currentTheme = AudioDataSource.getInstance().getAudioTheme()
        }
        if (currentTheme!!.genre == 2) {
            PlayerViews.getBackgroundImage(this).setImageResource(R.drawable.song_theme_meteor)
        } else {
            val imageUrl = if (ScreenUtils.isLandscape()) {
                currentTheme!!.downloadUrlLand
            } else {
                currentTheme!!.downloadUrl
            }
            val fileName = if (ScreenUtils.isLandscape()) {
                if (SongDownloadHelper.instance == null) {
                    SongDownloadHelper.instance = SongDownloadHelper()
                }
                currentTheme!!.picNameH
            } else {
                if (SongDownloadHelper.instance == null) {
                    SongDownloadHelper.instance = SongDownloadHelper()
                }
                currentTheme!!.picName
            }
            val imageFile = SongDownloadHelper.getThemeFile(fileName)

            if (imageFile.exists()) {
                val requests = Glide.with(this) as AppGlideRequests
                requests.l(com.bumptech.glide.k_2(PlayerViews.getBackgroundImage(this)))
                (Glide.with(this) as AppGlideRequests).r().X(Priority.HIGH).M(imageFile).S()
                    .G(PlayerViews.getBackgroundImage(this))
            } else {
                val request = (Glide.with(this) as AppGlideRequests).r()
                    .P(DecodeFormat.PREFER_RGB_565).M(imageUrl).T(500, 500)
                request.H(ThemeImageTarget(imageUrl, this, imageFile), null, request, Executors.directExecutor())
            }
        }
        // Runs whether the image came from the bundle, from disk or from the network, so lyric
        // text is white under every theme.
        albumPage?.let { page ->
            val lrcView = AppViewUtils.getLrcView(page)
            lrcView?.setNormalTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * The URL is resolved before the albumPage check, so the lookup happens even when nothing is
     * drawn. While isSermonPlaying() is true the cover view only gets d0_2.E(it, true). Otherwise
     * it gets d0_2.w0, then a "sermon" track shows the bundled sermon cover through
     * CoverTransformation, and any other track loads its URL with ic_mmp_default passed along.
     */
    fun loadAlbumCover(track: Track) {
        val imageUrl = AudioDataSource.getInstance().getImageUrl(track.type, track.albumId, track.lan)

        if (albumPage == null) {
            return
        }

        if (isSermonPlaying()) {
            AppViewUtils.getAlbumView(albumPage!!)?.let { d0_2.E(it, true) }
        } else {
            val albumCoverView = AppViewUtils.getAlbumView(albumPage!!)
            if (albumCoverView != null) {
                d0_2.w0(albumCoverView)
            }
            if (track.type == "sermon") {
                // Any exception while building this load is caught and ignored, leaving the cover
                // as it was.
                try {
                    val requests = Glide.with(this) as AppGlideRequests
                    requests.k()
                        .J(R.drawable.ic_album_sermon)
                        .R(CoverTransformation(this, 2))
                        .G(AppViewUtils.getAlbumView(albumPage!!))
                } catch (e: Exception) {
                }
            } else {
                AppUtils.loadImage(AppViewUtils.getAlbumView(albumPage!!), imageUrl, R.drawable.ic_mmp_default)
            }
        }
    }

    /**
     * Click listeners share AudioPlayerActionListener and AudioQuickActionListener and are told
     * apart only by the integer passed to each. updatePlayPauseIcon(false) sets the icon from the
     * controller's state before the first refresh.
     */
    override fun initView() {
        val editButton = findViewById<ImageView>(R.id.iv_player_play_bg)
        editButton.setOnClickListener(AudioPlayerActionListener(this, 4))

        if (!isSermonPlaying()) {
            val root = findViewById<FrameLayout>(R.id.root)
            root.setBackgroundColor(ContextCompat.getColor(this, ArchR.color.bg_audio_player))
        }

        updatePlayPauseIcon(false)
        findViewById<ImageButton>(R.id.iv_player_next).setOnClickListener(AudioQuickActionListener(3))
        findViewById<ImageButton>(R.id.iv_player_prev).setOnClickListener(AudioQuickActionListener(4))
        findViewById<android.widget.ImageView>(R.id.iv_player_back).setOnClickListener(AudioPlayerActionListener(this, 5))

        findViewById<View>(R.id.view_lrc_adjust).setOnClickListener(AudioPlayerActionListener(this, 6))
        PlayerViews.getRepeatButton(this).setOnClickListener(AudioPlayerActionListener(this, 7))
        findViewById<android.widget.ImageView>(R.id.iv_player_shuffle).setOnClickListener(AudioPlayerActionListener(this, 0))
        findViewById<CarbonTextView2>(R.id.tv_lrc_time_rewind).setOnClickListener(AudioPlayerActionListener(this, 1))
        findViewById<ImageView>(R.id.iv_lrc_time_reset).setOnClickListener(AudioPlayerActionListener(this, 2))
        findViewById<CarbonTextView2>(R.id.tv_lrc_time_forward).setOnClickListener(AudioPlayerActionListener(this, 3))

        val pager = AppHelper.getViewPager(this)
        // A limit of 1 keeps the neighbouring page alive, so with the adapter's two pages both
        // stay bound and albumPage and sermonPage remain set.
        pager.setOffscreenPageLimit(1)

        // The adapter binds position 0 through setPage and position 1 through setSermonText.
        pager.adapter = MusicViewAdapter(this::setPage, this::setSermonText)
        // Swiping to the sermon text page is allowed only for "sermon" tracks outside tablet mode;
        // the flag is read from the current track when this runs.
        pager.isUserInputEnabled =
            PlaybackController.getCurrentTrack().type == "sermon" && !AppUtils.isTabletMode()
    }

    /**
     * Both branches pad the toolbar for the status bar. The non-sermon branch also pushes the
     * background image down by the status bar height through its margin layout params when the
     * status bar is translucent.
     */
    override fun applySystemBars() {
        if (isSermonPlaying()) {
            val toolbar = findViewById<View>(R.id.toolbar)
            AppUtils.applyStatusBarPadding(this, toolbar)
        } else {
            if (AppUtils.isTranslucentStatusBar(this)) {
                val topStatusBarBg = PlayerViews.getBackgroundImage(this)
                (topStatusBarBg.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    AppUtils.getStatusBarHeight(this)
            }
            val toolbar = findViewById<View>(R.id.toolbar)
            AppUtils.applyStatusBarPadding(this, toolbar)
        }
    }

    /**
     * Acts only while albumPage is set; unknown values do nothing. States 0, 1 and 2 each give
     * d0_2.w0 to exactly one view (loading bar, lyric view and hint text respectively), pass the
     * others to d0_2.E, and always call d0_2.E(cover, false). State 3 passes false for the lyric
     * view and loading bar, true for the hint, and leaves the cover alone.
     */
    fun switchLrcState(newState: Int) {
        when (newState) {
            0 -> {
                albumPage?.let { page ->
                    AppViewUtils.getLrcLoadingBar(page)?.let { d0_2.w0(it) }
                    AppViewUtils.getLrcView(page)?.let { d0_2.E(it, true) }
                    AppViewUtils.getLrcHintText(page)?.let { d0_2.E(it, true) }
                    AppViewUtils.getAlbumView(page)?.let { d0_2.E(it, false) }
                }
            }
            lrcStateShown -> {
                albumPage?.let { page ->
                    AppViewUtils.getLrcView(page)?.let { d0_2.w0(it) }
                    AppViewUtils.getLrcHintText(page)?.let { d0_2.E(it, true) }
                    d0_2.E(AppViewUtils.getLrcLoadingBar(page), true)
                    AppViewUtils.getAlbumView(page)?.let { d0_2.E(it, false) }
                }
            }
            lrcStateFailed -> {
                albumPage?.let { page ->
                    AppViewUtils.getLrcView(page)?.let { d0_2.E(it, false) }
                    AppViewUtils.getLrcHintText(page)?.let { d0_2.w0(it) }
                    d0_2.E(AppViewUtils.getLrcLoadingBar(page), true)
                    AppViewUtils.getAlbumView(page)?.let { d0_2.E(it, false) }
                }
            }
            lrcStateAlbum -> {
                albumPage?.let { page ->
                    d0_2.E(AppViewUtils.getLrcView(page), false)
                    d0_2.E(AppViewUtils.getLrcLoadingBar(page), false)
                    AppViewUtils.getLrcHintText(page)?.let { d0_2.E(it, true) }
                }
            }
            else -> {
            }
        }
    }

    /**
     * With shouldReloadLrc, the track's entries, the loader's cache and the lyric file on disk are
     * all cleared before loadLrcFor, so the reload cannot reuse the old text. The view reset is
     * dispatched to the main thread rather than run inline, so when this is called on the main
     * thread it runs after bindTrack below. State 0 is set at the start of that block.
     */
    fun updateLrc(track: Track, shouldReloadLrc: Boolean) {
        if (shouldReloadLrc) {
            track.lrcEntryList = null
            val loader = AudioLrcLoader.forTrack(track)
            loader.lrcCache = null
            FileUtils.delete(AudioLrcLoader.getLrcFilePath(track))
            loader.loadLrcFor(track)
        }
        GlobalScope.launch(Dispatchers.Main) {
            switchLrcState(0)
            albumPage?.let { page ->
                val lrcView = AppViewUtils.getLrcView(page)
                if (lrcView != null) {
                    // Reset the lyric view to an empty state
                    val animator = lrcView.F
                    if (animator != null && animator.isRunning) {
                        lrcView.F.end()
                    }
                    lrcView.H.forceFinished(true)
                    lrcView.removeCallbacks(lrcView.Q)
                    lrcView.K = false
                    lrcView.L = false
                    lrcView.M = false
                    lrcView.c.clear()
                    lrcView.I = 0.0f
                    lrcView.J = 0
                    lrcView.invalidate()
                }
            }
        }

        AudioLrcLoader.forTrack(track).bindTrack(track)
    }

    /**
     * The slide-down transition is set after super.finish(), pairing with the slide-up transition
     * set in onResume.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_slide_in_down, R.anim.activity_slide_out_down)
    }

    fun refreshPlaylists() {
        playlistDialog?.getPlaylistAdapter()?.notifyDataSetChanged()
        playlistPopup?.getPlaylistAdapter()?.notifyDataSetChanged()
    }

    /**
     * Passing true always shows the play icon, whatever the controller reports; state 5 in
     * onPlayStateChanged uses this.
     */
    fun updatePlayPauseIcon(isFromErrorHandling: Boolean) {
        val playPauseButton = findViewById<ImageView>(R.id.iv_player_play_pause)
        playPauseButton.setImageResource(
            if (PlaybackController.isPlaying() && !isFromErrorHandling) {
                R.drawable.ic_player_pause
            } else {
                R.drawable.ic_player_play
            })
    }

    /**
     * The title uses offlineTitle in offline mode. For "dailyGodWord" the subtitle is the part of
     * albumTitle before the first "|", so "Morning|Part 2" shows "Morning", and a title without
     * "|" is shown whole. The seek bar and current time are reset to zero and the ticker is
     * stopped, leaving any restart to the play-state callbacks.
     */
    fun updateTrackInfo(track: Track) {
        findViewById<TextView>(R.id.tv_player_title).text =
            if (PlaybackController.isOfflineMode()) track.offlineTitle else track.title
        findViewById<TextView>(R.id.tv_player_type).text =
            when (track.type) {
                "dailyGodWord" -> track.albumTitle.split("|")[0]
                "sermon" -> track.albumDetailTitle
                else -> track.albumTitle
            }
        loadAlbumCover(track)
        PlayerViews.getSeekBar(this).progress = 0
        PlayerViews.getSeekBar(this).secondaryProgress = 0

        val currentTimeText = PlayerViews.getCurrentTimeText(this)
        if (AudioMethodUtil.instance == null) {
            AudioMethodUtil.instance = AudioMethodUtil()
        }
        currentTimeText.text = AudioMethodUtil.formatTime(0L)
        playbackTicker?.stop()
        // A positive deleteMark passes false to d0_2.i0 for share, download and favorite.
        // Otherwise download and favorite get true, and share gets true only when track.share is
        // neither empty nor the text "null" (compared case-sensitively).
        if (track.deleteMark > 0) {
            albumPage?.let { page ->
                AppViewUtils.getShareButton(page)?.let { d0_2.i0(it, false, 0.4f) }
            }
            albumPage?.let { page ->
                AppViewUtils.getDownloadButton(page)?.let { d0_2.i0(it, false, 0.4f) }
            }
            albumPage?.let { page ->
                AppViewUtils.getFavoriteButton(page)?.let { d0_2.i0(it, false, 0.4f) }
            }
        } else {
            albumPage?.let { page ->
                AppViewUtils.getShareButton(page)?.let {
                    val share = track.share
                    d0_2.i0(it, !(TextUtils.isEmpty(share) || share.equals("null", false)), 0.4f)
                }
            }
            albumPage?.let { page ->
                AppViewUtils.getDownloadButton(page)?.let { d0_2.i0(it, true, 0.4f) }
            }
            albumPage?.let { page ->
                AppViewUtils.getFavoriteButton(page)?.let { d0_2.i0(it, true, 0.4f) }
            }
            // The favourite's selected state is refreshed only on this branch, so a track with a
            // deleteMark keeps the button's previous selection.
            val isFavorite = AudioRoomProvider.getInstance().isFavorite(track.rowId)
            val favoriteButton = albumPage?.let { page -> AppViewUtils.getFavoriteButton(page) }
            favoriteButton?.isSelected = isFavorite
        }
        updateDownloadIcon()
        // Posting to the cover view queues ActionRunnable with code 4 on the view's message queue
        // instead of running it now.
        albumPage?.let { page ->
            AppViewUtils.getAlbumView(page)?.post(ActionRunnable(4, this, track))
        }

        // While isSermonPlaying() is true, the album-page lyrics are set to state 0 and bound.
        // Otherwise, if the controller's current track (not the argument) is a "sermon", the
        // sermon page's loading layout gets j() and the loader is bound. Other tracks bind
        // neither.
        if (isSermonPlaying()) {
            switchLrcState(0)
            AudioLrcLoader.forTrack(track).bindTrack(track)
        } else if (PlaybackController.getCurrentTrack().type == "sermon") {
            sermonPage?.let { page ->
                InstrumentUtils.getLoadingLayout(page)?.j()
            }
            AudioLrcLoader.forTrack(track).bindTrack(track)
        }
    }

    /**
     * Values 3 and 2 get their own icons; every other value, including 0, gets the plain download
     * icon.
     */
    fun updateDownloadIcon() {
        val downloadIcon = when (PlaybackController.getCurrentTrack().downloaded) {
            3 -> R.drawable.ic_player_download_update
            2 -> R.drawable.ic_downloaded
            else -> R.drawable.ic_download
        }
        albumPage?.let { page ->
            AppViewUtils.getDownloadButton(page)?.setImageResource(downloadIcon)
        }
    }

    /**
     * Both extras must be present. The loop does not stop at a match, so with rowIds [a, b, a] and
     * track a the index is 2, the last match; no match leaves -1 and nothing is queued.
     */
    fun playAlbumFromIntent() {
        val album = intent.getParcelableExtra<Album>("album")
        val track = intent.getParcelableExtra<Track>("track")
        if (album == null || track == null) {
            return
        }
        val albumTracks = AudioDataSource.getInstance().getAlbumTracks(album)
        var index = -1
        for (i in albumTracks.indices) {
            if ((albumTracks[i] as Track).rowId == track.rowId) {
                index = i
            }
        }
        if (index > -1) {
            PlaybackController.playQueue(albumTracks, index, false,
                album.rowId, album.title)
        }
    }

    /**
     * UI mode 1 (repeat one) maps to controller mode 2, UI mode 2 (repeat all) maps to 1, and 0
     * stays 0. While shuffle is on, the controller is left alone and no toast shows, but the icon
     * still changes. Values outside 0 to 2 change nothing and give empty text.
     */
    fun updateRepeatMode(shouldShowToast: Boolean) {
        val repeatModeText = when (repeatMode) {
            0 -> {
                if (!shuffleMode) PlaybackController.setRepeatMode(0)
                PlayerViews.getRepeatButton(this).setImageResource(R.drawable.ic_player_normal)
                getString(ArchR.string.audio_player_mode_normal)
            }
            1 -> {
                if (!shuffleMode) PlaybackController.setRepeatMode(2)
                PlayerViews.getRepeatButton(this).setImageResource(R.drawable.ic_repeat_one)
                getString(ArchR.string.audio_player_mode_repeat_one)
            }
            2 -> {
                if (!shuffleMode) PlaybackController.setRepeatMode(1)
                PlayerViews.getRepeatButton(this).setImageResource(R.drawable.ic_repeat_all)
                getString(ArchR.string.audio_player_mode_repeat_all)
            }
            else -> ""
        }
        if (!shuffleMode && shouldShowToast) {
            ToastUtils.showShort(repeatModeText)
        }
    }

    /**
     * The magnitude in seconds feeds the plural text and the sign picks the message: 1500 shows
     * 1.5 with the rewind plural, -500 shows 0.5 with the forward plural, and 0 shows the reset
     * string.
     */
    fun showLrcOffsetToast() {
        val timeOffsetInSeconds = Math.abs(lrcOffset.toFloat()) / 1000.0f
        ToastUtils.showShort(
            when (lrcOffset) {
                0L -> getString(ArchR.string.audio_lrc_reset)
                else -> if (lrcOffset > 0) {
                    AppUtils.getQuantityText(
                        timeOffsetInSeconds,
                        ArchR.plurals.audio_lrc_rewind
                    )
                } else {
                    AppUtils.getQuantityText(
                        timeOffsetInSeconds,
                        ArchR.plurals.audio_lrc_forward
                    )
                }
            }
        )
    }

    /**
     * Shows or hides all four offset controls together; GONE removes them from the layout instead
     * of leaving empty space.
     */
    fun setLrcAdjustVisible(visible: Boolean) {
        findViewById<ImageView>(R.id.iv_lrc_time_reset).visibility =
            if (visible) View.VISIBLE else View.GONE
        findViewById<CarbonTextView2>(R.id.tv_lrc_time_rewind).visibility =
            if (visible) View.VISIBLE else View.GONE
        findViewById<CarbonTextView2>(R.id.tv_lrc_time_forward).visibility =
            if (visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_lrc_adjust).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * albumPage is set first because updateTrackInfo and the theme items below read it. Each bind
     * builds a new ThemeBinding whose ThemeColorApplier entries pair a theme attribute with views
     * and an int that is 1 for the TextView groups and 0 for the ImageView groups, plus the seek
     * bar and PlayerThemeItem. It then replaces themeSwitcher and forces updateTheme(true), so the
     * new views get the current style. Every !! on albumPage below relies on that first
     * assignment.
     */
    private fun setPage(page: View) {
        albumPage = page
        updateTrackInfo(PlaybackController.getCurrentTrack())
        val color = ThemeBinding(9)
        val themeItems = HashSet<Any>()
        color.items = themeItems
        color.currentStyle = -1
        color.host = this
        (color.items as HashSet<Any>).add(
            ThemeColorApplier(R.attr.colorTitle, arrayOf<TextView>(findViewById(R.id.tv_player_title)), 1)
        )
        (color.items as HashSet<Any>).add(
            ThemeColorApplier(
                R.attr.colorNormal,
                arrayOf<TextView>(
                    PlayerViews.getCurrentTimeText(this),
                    findViewById(R.id.tv_player_time_end),
                    findViewById(R.id.tv_player_type),
                    AppViewUtils.getLrcHintText(albumPage!!)
                ),
                1
            )
        )
        (color.items as HashSet<Any>).add(
            ThemeColorApplier(
                R.attr.colorIcon,
                arrayOf<android.widget.ImageView>(findViewById<ImageView>(R.id.iv_player_play_pause)),
                0
            )
        )
        (color.items as HashSet<Any>).add(
            ThemeColorApplier(
                R.attr.colorNormal,
                arrayOf<android.widget.ImageView>(findViewById(R.id.iv_player_shuffle)),
                0
            )
        )
        (color.items as HashSet<Any>).add(
            ThemeColorApplier(
                R.attr.colorTitle,
                arrayOf<android.widget.ImageView>(
                    findViewById(R.id.iv_player_back),
                    AppViewUtils.getDownloadButton(albumPage!!),
                    AppViewUtils.getShareButton(albumPage!!),
                    albumPage!!.findViewById(R.id.iv_player_queue),
                    albumPage!!.findViewById(R.id.iv_player_more),
                    PlayerViews.getRepeatButton(this),
                    findViewById<ImageButton>(R.id.iv_player_prev),
                    findViewById<ImageButton>(R.id.iv_player_next)
                ),
                0
            )
        )
        themeItems.add(SeekBarTintItem(PlayerViews.getSeekBar(this), R.attr.colorNormal))
        themeItems.add(PlayerThemeItem(this))
        val switcher = v_2(16, false)
        switcher.d = color
        themeSwitcher = switcher
        updateTheme(true)

        albumPage!!.findViewById<android.widget.ImageView>(R.id.iv_player_queue)
            .setOnClickListener(com.lapism.searchview.a_2(7, this, page))
        AppViewUtils.getShareButton(albumPage!!).setOnClickListener(AudioQuickActionListener(0))
        AppViewUtils.getDownloadButton(albumPage!!).setOnClickListener(AudioQuickActionListener(5))
        AppViewUtils.getLrcHintText(albumPage!!).setOnClickListener(AudioPlayerActionListener(this, 8))
        albumPage!!.findViewById<android.widget.ImageView>(R.id.iv_player_more)
            .setOnClickListener(AudioPlayerActionListener(this, 9))

        if (ScreenUtils.isLandscape()) {
            val albumCover = AppViewUtils.getAlbumView(albumPage!!)
            // When ScreenUtils.isLandscape() holds, the cover width is 0.4 of ScreenUtils.getScreenHeight(): 2000 gives 800.
            albumCover.layoutParams.width = (ScreenUtils.getScreenHeight() * 0.4).toInt()
        }
        // The 8 dp corner radius is converted to pixels by SizeUtils, giving 24 px at density 3.
        AppViewUtils.getAlbumView(albumPage!!).setCornerRadius(SizeUtils.dp2px(8.0f).toFloat())
        AppViewUtils.getFavoriteButton(albumPage!!)?.setOnClickListener(AudioPlayerActionListener(this, 10))
        val lrcView = AppViewUtils.getLrcView(albumPage!!)
        if (AppPrefs.instance == null) {
            AppPrefs.instance = AppPrefs()
        }
        // The highlight colour comes from the "lrcColor" preference, default 1, mapped through
        // AppHelper.getLrcColor.
        lrcView.setHighLightTextColor(
            AppHelper.getLrcColor(
                SPUtils.getInstance("").getInt("lrcColor", 1)
            )
        )

        AppViewUtils.getLrcView(albumPage!!).setLrcViewClickListener(LrcViewCallback(this, 15))
        PlayerViews.getSeekBar(this).setOnSeekBarChangeListener(seekBarListener)
    }

    /**
     * Stores the sermon page and wires its retry action. If the current track is a "sermon", it
     * calls j() on the loading layout and binds that track's lyric loader.
     */
    private fun setSermonText(page: View) {
        sermonPage = page
        InstrumentUtils.getLoadingLayout(page)?.setRetryClickListener(AudioPlayerActionListener(this, 11))
        if (PlaybackController.getCurrentTrack().type == "sermon") {
            sermonPage?.let { sermonView ->
                InstrumentUtils.getLoadingLayout(sermonView)?.j()
            }
            AudioLrcLoader.forTrack(PlaybackController.getCurrentTrack()).bindTrack(PlaybackController.getCurrentTrack())
        }
    }

    /**
     * Applies HymnTheme while isSermonPlaying() is true and AlbumTheme otherwise, but only when
     * the switcher's c differs from that style or the call is forced. In the album branch,
     * switchLrcState(3) runs even when themeSwitcher is null, because a null c never equals the
     * style.
     */
    fun updateTheme(switchToAlbumTheme: Boolean) {
        if (isSermonPlaying()) {
            if (themeSwitcher?.c != R.style.HymnTheme || switchToAlbumTheme) {
                themeSwitcher?.j(R.style.HymnTheme)
            }
        } else {
            if (themeSwitcher?.c != R.style.AlbumTheme || switchToAlbumTheme) {
                switchLrcState(lrcStateAlbum)
                themeSwitcher?.j(R.style.AlbumTheme)
            }
        }
    }

    /**
     * The seek bar max follows the duration only when it has changed. Buffered progress is a
     * percentage of the duration in integer math: 50 percent of 240000 gives 120000. The lyric
     * update built from the position and the view's s runs inline on the main thread and is posted
     * to the lyric view from any other thread.
     */
    fun updateProgress() {
        val currentPosition = PlaybackController.getCurrentPosition()
        val duration = PlaybackController.getDuration()
        val bufferPercent = PlaybackController.getBufferPercent()

        if (PlayerViews.getSeekBar(this).max != duration) {
            PlayerViews.getSeekBar(this).max = duration
        }
        if (!isSeeking) {
            PlayerViews.getSeekBar(this).progress = currentPosition
        }
        PlayerViews.getSeekBar(this).secondaryProgress = bufferPercent * duration / 100

        val currentTimeText = PlayerViews.getCurrentTimeText(this)
        if (AudioMethodUtil.instance == null) {
            AudioMethodUtil.instance = AudioMethodUtil()
        }
        val position = currentPosition.toLong()
        currentTimeText.text = AudioMethodUtil.formatTime(position)
        val endTimeText = findViewById<TextView>(R.id.tv_player_time_end)
        if (AudioMethodUtil.instance == null) {
            AudioMethodUtil.instance = AudioMethodUtil()
        }
        endTimeText.text = AudioMethodUtil.formatTime(duration.toLong())

        albumPage?.let { page ->
            val lrcView = AppViewUtils.getLrcView(page)
            if (lrcView != null) {
                val offset = lrcView.s
                val timeUpdate = com.dralenor.lyricview.d_2(lrcView, position, offset)
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    timeUpdate.run()
                } else {
                    lrcView.post(timeUpdate)
                }
            }
        }
    }

    override fun onPlaybackPrepared() {}

    override fun onPlaybackStopped() {}

    override fun onPlaybackError() {}

    /**
     * State 2 starts the ticker. States 3 and 5 stop it, and 5 also forces the play icon through
     * the error flag. State 4 starts it only if playback is running. States 6 and 7 reset the seek
     * bar and time to zero and stop it. State 1 only refreshes playlists. State 7 finishes the
     * activity when the playlist is empty or the current rowId is empty or "null"; finish() does
     * not return, so playlists are still refreshed.
     */
    override fun onPlayStateChanged() {
        when (PlaybackController.getPlayState()) {
            1 -> refreshPlaylists()
            2 -> {
                updatePlayPauseIcon(false)
                refreshPlaylists()
                playbackTicker?.start()
            }
            3 -> {
                updatePlayPauseIcon(false)
                playbackTicker?.stop()
                refreshPlaylists()
            }
            4 -> {
                updatePlayPauseIcon(false)
                refreshPlaylists()
                if (PlaybackController.isPlaying()) {
                    playbackTicker?.start()
                }
            }
            5 -> {
                updatePlayPauseIcon(true)
                playbackTicker?.stop()
            }
            6 -> {
                PlayerViews.getSeekBar(this).progress = 0
                val currentTimeText = PlayerViews.getCurrentTimeText(this)
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                currentTimeText.text = AudioMethodUtil.formatTime(0L)
                playbackTicker?.stop()
            }
            7 -> {
                PlayerViews.getSeekBar(this).progress = 0
                val currentTimeText = PlayerViews.getCurrentTimeText(this)
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                currentTimeText.text = AudioMethodUtil.formatTime(0L)
                playbackTicker?.stop()
                if (PlaybackController.getPlaylist().isEmpty() ||
                    PlaybackController.getCurrentTrack().rowId.let { rowId ->
                        TextUtils.isEmpty(rowId) || rowId.equals("null", false)
                    }
                ) {
                    finish()
                }
                refreshPlaylists()
            }
            else -> {
            }
        }
    }

    /**
     * An emptied playlist closes the player.
     */
    override fun onPlaylistChanged() {
        if (PlaybackController.getPlaylist().isEmpty()) {
            finish()
        }
    }

    /**
     * After a configuration change, the open playlist popup, if there is one, gets k().
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val popup: BasePopupWindow? = playlistPopup
        popup?.k()
    }

    /**
     * EventBus delivers each DownloadStateEvent both to this method and to onDownloadStateEvent.
     * With state 1 while isSermonPlaying() is true, AudioPlayerRunnable code 2 runs on the UI
     * thread 2000 ms later, while currentTheme is replaced at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadStateEvent) {
        if (isSermonPlaying() && event.state == 1) {
            ThreadUtils.runOnUiThreadDelayed(AudioPlayerRunnable(this, 2), 2000L)
            currentTheme = AudioDataSource.getInstance().getAudioTheme()
        }
    }

    /**
     * The event's theme is applied only when no switcher exists yet or its c is not AlbumTheme, so
     * the theme picture is not reloaded under the album style.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ThemeChangedEvent) {
        val switcher = themeSwitcher
        if (switcher == null || switcher.c != R.style.AlbumTheme) {
            currentTheme = event.theme
            loadAudioTheme()
        }
    }

    /**
     * Events for any track other than the current one, compared by rowId, are ignored. With
     * isSermonPlaying() true, the album lyrics go to state 2 on failure, or get
     * AudioPlayerRunnable code 1 posted and state 1 on success. Otherwise the first lyric entry's
     * text is rendered as markdown into the sermon page; its loading layout gets h() after
     * rendering and i() when loading failed or gave no entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LrcLoadedEvent) {
        val track = event.track
        if (track.rowId == PlaybackController.getCurrentTrack().rowId) {
            if (isSermonPlaying()) {
                if (!event.success) {
                    switchLrcState(lrcStateFailed)
                } else {
                    albumPage?.let { page ->
                        AppViewUtils.getLrcView(page)?.post(AudioPlayerRunnable(this, 1))
                    }
                    switchLrcState(lrcStateShown)
                }
            } else {
                if (event.success) {
                    val entryList = track.lrcEntryList
                    if (entryList != null && !entryList.isEmpty()) {
                        // Render the sermon text as markdown
                        val text = entryList[0].text
                        // The plugin list holds the core plugin and a tag plugin whose builder
                        // maps each tag name from MarkdownTagHandler to that handler.
                        val plugins = ArrayList<MarkdownPlugin>(3)
                        val type = TextView.BufferType.SPANNABLE
                        plugins.add(BaseMarkdownPlugin())
                        val builder = TagMarkdownPlugin()
                        val linkProps = MarkdownTagHandler(7)
                        val proxy = builder.tagBuilder
                        // A tag builder can be filled only once; an already built one throws here.
                        if (proxy.c) {
                            throw IllegalStateException("Builder has been already built")
                        }
                        for (scheme in linkProps.getTags() as Collection<String>) {
                            (proxy.d as HashMap<String, Any>).put(scheme, linkProps)
                        }
                        plugins.add(builder)
                        if (plugins.isEmpty()) {
                            throw IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them")
                        }
                        // Copies the plugins without duplicates and moves any BaseMarkdownPlugin
                        // subclass to the front, so the core runs first: [tag, core] would become
                        // [core, tag]. Here the list is already in that order.
                        val plugins1 = ArrayList<MarkdownPlugin>(plugins.size)
                        val resolvedPlugins = HashSet<MarkdownPlugin>(3)
                        for (plugin in plugins) {
                            if (!plugins1.contains(plugin)) {
                                if (resolvedPlugins.contains(plugin)) {
                                    throw IllegalStateException("Cyclic dependency chain found: $resolvedPlugins")
                                }
                                resolvedPlugins.add(plugin)
                                resolvedPlugins.remove(plugin)
                                if (!plugins1.contains(plugin)) {
                                    if (BaseMarkdownPlugin::class.java.isAssignableFrom(plugin.javaClass)) {
                                        plugins1.add(0, plugin)
                                        continue
                                    }
                                    plugins1.add(plugin)
                                }
                            }
                        }
                        val fragmentSubscribers = ArrayList<Any?>()
                        val fragmentInjectors = ArrayList<Any?>()
                        val fragmentBuilders = ArrayList<Any?>()
                        val activityInjectors = DocumentParser.defaultBlockTypes
                        val density = resources.displayMetrics.density
                        val configuration = MarkdownThemeBuilder()
                        // Theme sizes are dp values converted to pixels with rounding: at density
                        // 2.75, 8 dp gives 22, 24 dp gives 66, 4 dp gives 11, and 1 dp gives 3
                        // (2.75 plus 0.5, truncated). Border width equals the divider height and
                        // bullet width equals the quote width.
                        configuration.codeMargin = (8 * density + 0.5f).toInt()
                        configuration.blockMargin = (24 * density + 0.5f).toInt()
                        val quoteWidth = (4 * density + 0.5f).toInt()
                        configuration.blockQuoteWidth = quoteWidth
                        configuration.dividerHeight = (1 * density + 0.5f).toInt()
                        configuration.borderWidth = configuration.dividerHeight
                        configuration.bulletWidth = quoteWidth
                        val registryBuilder = MarkdownConfigBuilder()
                        val defaults = com.bumptech.glide.h(2)
                        val visitorStorage = MapBuilder(0)
                        // Each plugin in the ordered list prepares, then registers node visitors
                        // into defaults and span factories into visitorStorage; both are frozen
                        // below into the span factory and the visitor map.
                        for (plugin in plugins1) {
                            plugin.prepare()
                            plugin.configureVisitor(defaults)
                            plugin.configureSpans(visitorStorage)
                        }
                        val lifecycleResolver = MarkdownTheme(configuration)
                        val map = Collections.unmodifiableMap(visitorStorage.entries)
                        val priority = SpansFactory(map, 19)
                        registryBuilder.theme = lifecycleResolver
                        registryBuilder.spansFactory = priority
                        // Any component the builder left null gets a default holder before
                        // MarkdownConfig is built.
                        if (registryBuilder.syntaxHighlight == null) {
                            registryBuilder.syntaxHighlight = InstanceHolder()
                        }
                        if (registryBuilder.linkResolver == null) {
                            registryBuilder.linkResolver = InstanceHolder()
                        }
                        if (registryBuilder.destinationProcessor == null) {
                            registryBuilder.destinationProcessor = InstanceHolder()
                        }
                        if (registryBuilder.imageSizeResolver == null) {
                            registryBuilder.imageSizeResolver = PropsHolder()
                        }
                        if (registryBuilder.drawableLoader == null) {
                            registryBuilder.drawableLoader = PropsHolder()
                        }
                        val registry = MarkdownConfig(registryBuilder)
                        val augmentedInjectors = ArrayList<Any?>()
                        augmentedInjectors.addAll(fragmentSubscribers)
                        // The block parser list is the custom list (empty here) followed by the
                        // factory for each default block type, in that type order.
                        for (blockType in activityInjectors) {
                            augmentedInjectors.add(DocumentParser.blockFactories[blockType])
                        }
                        val sink = InlineParserFactory(12)
                        val moduleRendererFactory = Collections.emptyMap<Any, Any>()
                        val endBlock = ParserContext(29, fragmentInjectors, moduleRendererFactory)
                        InlineParser(endBlock)
                        val immutablePlugins = Collections.unmodifiableList(plugins1)
                        val sermonView = sermonPage
                        if (sermonView != null) {
                            val textView = sermonView.findViewById<TextView>(R.id.tv_sermon_text)
                            if (textView != null) {
                                // Null text stops the rendering with a NullPointerException
                                // carrying this message.
                                if (text == null) {
                                    throw NullPointerException("input must not be null")
                                }
                                val parser = DocumentParser(augmentedInjectors, sink, fragmentInjectors)
                                // Feed the text to the parser line by line
                                var lineStart = 0
                                // Splits on "\n", "\r" or "\r\n". For "a\r\nb", the first line "a"
                                // ends at index 1, lineStart becomes 3 after skipping the pair,
                                // and the final "b" is parsed when the scan reaches the end. A
                                // trailing newline leaves lineStart equal to the length, so no
                                // empty last line is parsed. Empty text parses no lines and only
                                // finalizes the document.
                                while (true) {
                                    val length = text.length
                                    var lineEnd = lineStart
                                    while (true) {
                                        if (lineEnd >= length) {
                                            lineEnd = -1
                                            break
                                        }
                                        val charAt = text[lineEnd]
                                        if (charAt == '\n' || charAt == '\r') {
                                            break
                                        }
                                        lineEnd++
                                    }
                                    if (lineEnd == -1) {
                                        if (text.length > 0 && (lineStart == 0 || lineStart < text.length)) {
                                            parser.parseLine(text.substring(lineStart))
                                        }
                                        // Once every line is in, the document block is closed, and
                                        // the inline content of paragraph blocks is then parsed
                                        // with the collected link references and definitions.
                                        parser.finalizeBlock(parser.documentBlock)
                                        val definitions = parser.definitions
                                        val references = parser.linkReferences
                                        val inlineContext = ParserContext(29, references, definitions)
                                        val inlineParser = InlineParser(inlineContext)
                                        val blocks = parser.paragraphBlocks.iterator()
                                        while (blocks.hasNext()) {
                                            (blocks.next() as BlockParser).parseInlines(inlineParser)
                                        }
                                        val document = parser.documentParser.node as Document
                                        val postProcessors = fragmentBuilders.iterator()
                                        if (postProcessors.hasNext()) {
                                            throw android.support.v4.media.a_2.r(postProcessors)
                                        }
                                        val visitorProps = MapBuilder(1)
                                        val renderProps = PropsHolder()
                                        val spanCollector = SpanCollector()
                                        val visitorNodes = Collections.unmodifiableMap(defaults.a)
                                        // The visitor walks the parsed document, collecting text
                                        // and spans; each plugin then sees the visitor through
                                        // afterRender.
                                        val visitor = MarkdownVisitor(registry, visitorProps, spanCollector, visitorNodes, renderProps)
                                        visitor.visit(document)
                                        for (plugin in immutablePlugins) {
                                            plugin.afterRender(visitor)
                                        }
                                        val collected = visitor.builder as SpanCollector
                                        // Spans are applied in the collector's deque order onto a
                                        // SpannableText of the collected text.
                                        var spanned: SpannableStringBuilder = SpannableText(collected.text)
                                        for (span in collected.spans as ArrayDeque<SpanEntry>) {
                                            spanned.setSpan(span.what, span.start, span.end, span.flags)
                                        }
                                        // When rendering yields nothing but the input had text,
                                        // the raw text is shown unstyled instead of an empty view.
                                        if (TextUtils.isEmpty(spanned) && !TextUtils.isEmpty(text)) {
                                            spanned = SpannableStringBuilder(text)
                                        }
                                        // Plugins get hooks just before and just after the text is
                                        // set; the SPANNABLE buffer type keeps the text's spans
                                        // changeable afterwards.
                                        for (plugin in immutablePlugins) {
                                            plugin.beforeSetText(textView, spanned)
                                        }
                                        textView.setText(spanned, type)
                                        for (plugin in immutablePlugins) {
                                            plugin.afterSetText(textView)
                                        }
                                        break
                                    }
                                    parser.parseLine(text.substring(lineStart, lineEnd))
                                    lineStart = lineEnd + 1
                                    // A "\r" directly followed by "\n" counts as one break, so
                                    // lineStart skips both characters.
                                    if (lineStart < text.length && text[lineEnd] == '\r' && text[lineStart] == '\n') {
                                        lineStart = lineEnd + 2
                                    }
                                }
                            }
                        }
                        // On the success path the method returns here whether or not the panel
                        // exists, so the call to i() below is reached only when loading failed or
                        // the entry list was null or empty.
                        sermonPage?.let { page ->
                            val panel = InstrumentUtils.getLoadingLayout(page)
                            if (panel != null) {
                                panel.h()
                                return
                            }
                        }
                        return
                    }
                }
                sermonPage?.let { page ->
                    val panel = InstrumentUtils.getLoadingLayout(page)
                    panel?.i()
                }
            }
        }
    }

    /**
     * State 5 refreshes the download icon from the current track.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadStateEvent(event: DownloadStateEvent) {
        if (event.state == 5) {
            updateDownloadIcon()
        }
    }

    /**
     * The slide-up transition pairs with the slide-down transition in finish(). The logged
     * page-view name depends on isSermonPlaying(). While the "audioUpgrade5.0" flag stays set, the
     * audio data upgrade runs on each resume.
     */
    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.activity_slide_in_up, R.anim.activity_slide_out_up)
        if (isSermonPlaying()) {
            AppUtils.logPageView("\u97f3\u4e50\u64ad\u653e\u5668\u9875")
        } else {
            AppUtils.logPageView("\u6717\u8bf5\u64ad\u653e\u5668\u9875")
        }
        if (AppPrefs.instance == null) {
            AppPrefs.instance = AppPrefs()
        }
        if (SPUtils.getInstance("").getBoolean("audioUpgrade5.0", false)) {
            AudioDataSource.getInstance().upgradeAudioData()
        }
    }

    /**
     * Any dialog held by AudioMethodUtil is dismissed before super saves state.
     * dismissAllowingStateLoss avoids the IllegalStateException that a normal fragment commit
     * raises once state has been saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (AudioMethodUtil.instance == null) {
            AudioMethodUtil.instance = AudioMethodUtil()
        }
        val methodUtil = AudioMethodUtil.instance!!
        val dialog: DialogFragment? = methodUtil.dialog
        dialog?.dismissAllowingStateLoss()
        super.onSaveInstanceState(outState)
    }

    /**
     * The registration check avoids the exception EventBus throws when a subscriber registers
     * twice. The saved offset is restored and updateProgress runs at once, so the seek bar and
     * times are current before the ticker's first tick; the ticker is started only if playback is
     * active.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        AudioBaseMainActivity.registerPlayerListener(this)
        if (AppPrefs.instance == null) {
            AppPrefs.instance = AppPrefs()
        }
        lrcOffset = SPUtils.getInstance("").getLong("lrcOffsetTime", 0L)
        updateProgress()
        if (PlaybackController.isPlaying()) {
            playbackTicker?.start()
        }
    }

    /**
     * Mirrors onStart: the offset is saved, then the player listener and the EventBus subscription
     * are removed, so neither delivers to the stopped activity.
     */
    override fun onStop() {
        super.onStop()
        if (AppPrefs.instance == null) {
            AppPrefs.instance = AppPrefs()
        }
        SPUtils.getInstance("").put("lrcOffsetTime", lrcOffset)
        AudioBaseMainActivity.unregisterPlayerListener(this)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Every entry in the lyric view's c list gets Float.MIN_VALUE as its offset. The
     * AudioMethodUtil singleton is released. The ticker is stopped, its scheduled executor is shut
     * down, and its handler's pending callbacks and messages are removed (the null token matches
     * all of them), all before super.onDestroy().
     */
    override fun onDestroy() {
        val sentence = albumPage?.let { page ->
            AppViewUtils.getLrcView(page)
        }
        if (sentence != null) {
            for (i in 0 until sentence.c.size) {
                (sentence.c[i] as LrcEntry).setOffset(Float.MIN_VALUE)
            }
        }
        if (AudioMethodUtil.instance == null) {
            AudioMethodUtil.instance = AudioMethodUtil()
        }
        AudioMethodUtil.release()
        val ticker = playbackTicker
        if (ticker != null) {
            ticker.stop()
            (ticker.executor as ScheduledExecutorService).shutdown()
            (ticker.handler as Handler).removeCallbacksAndMessages(null)
        }
        super.onDestroy()
    }

    /**
     * The album extra is queued here if initViews could not do it. After isReleased, the method
     * returns before touching views; otherwise it refreshes the base views, theme, track info,
     * playlists and progress, restarts the ticker when playing, and resets the play/pause icon.
     */
    override fun onRefresh() {
        if (intent.getParcelableExtra<Album>("album") != null && !hasAlbumIntent) {
            hasAlbumIntent = true
            playAlbumFromIntent()
        }

        if (isReleased) {
            return
        }
        refreshBaseViews()
        updateTheme(false)
        updateTrackInfo(PlaybackController.getCurrentTrack())
        refreshPlaylists()
        updateProgress()
        if (PlaybackController.isPlaying()) {
            playbackTicker?.start()
        }
        updatePlayPauseIcon(false)
    }

    /**
     * Always two pages: position 0 inflates the album/lyrics layout and passes it to albumBinder,
     * and any other position inflates the sermon text layout and passes it to sermonBinder. The
     * binders run on every bind, so a rebound page runs setPage or setSermonText again.
     */
    class MusicViewAdapter(
        val albumBinder: (View) -> Unit,
        val sermonBinder: (View) -> Unit
    ) : RecyclerView.Adapter<MusicViewAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutId = if (viewType == 0) {
                R.layout.layout_lrc_album_page
            } else {
                R.layout.layout_sermon_text_page
            }
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (getItemViewType(position) == 0) {
                albumBinder(holder.itemView)
            } else {
                sermonBinder(holder.itemView)
            }
        }

        /**
         * The count is fixed at 2, matching the two view types.
         */
        override fun getItemCount(): Int = 2

        override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
