/*
 * Hosts a YouTube player view with a bottom fragment and an optional side fragment, and drives
 * their layout, a drag-to-close gesture and back navigation. onCreate builds a SlidingCloseHelper
 * around the player, and dispatchTouchEvent and onBackPressed then feed it touches and close
 * requests. initView wires the retry and back clicks, pauses audio, applies the preferred locale
 * and attaches player listeners. updateLayoutForConfiguration runs on each configuration change
 * and, on tablets only, picks which panels show for the orientation. Views and fragments are
 * looked up on first read and cached.
 */
package org.elvanor.video.player

import android.content.pm.ActivityInfo
import com.blankj.utilcode.util.ActivityUtils
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import carbon.custom.LoadingLayout
import carbon.widget.Button
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ScreenUtils
import com.facebook.appevents.cloudbridge.d_2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.g
import services.AudioService
import app.tasks.TaskHolder
import app.music.PlaybackController
import app.util.CommonUtils
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.InsetsListener
import org.elvanor.video.R
import org.elvanor.video.helper.SlidingCloseHelper
import java.util.Locale

open class BaseVideoPlayerActivity : BaseActivity() {
    /**
     * First read in onCreate after super.onCreate, so the player view must already be in the
     * content view by then; the view found is kept for the activity's life.
     */
    private val playerViewLazy = lazy {
        findViewById<YouTubePlayerView>(com.pierfrancescosoffritti.androidyoutubeplayer.R.id.player_view)
    }

    val playerView: YouTubePlayerView by playerViewLazy
    private val bottomFragmentLazy = lazy {
        // The non-null cast throws when R.id.bottom_fragment holds no fragment, while the side
        // fragment below uses a nullable cast and may be absent.
        supportFragmentManager.findFragmentById(R.id.bottom_fragment) as BottomFragment
    }

    val bottomFragment: BottomFragment
        get() = bottomFragmentLazy.value

    private val sideFragmentLazy = lazy {
        supportFragmentManager.findFragmentById(R.id.side_fragment) as SideFragment?
    }

    val sideFragment: SideFragment?
        get() = sideFragmentLazy.value
    lateinit var slidingCloseHelper: SlidingCloseHelper
    var touchDisabled = false

    /**
     * Java callers see this setter as setIsTouchDisabled; it writes the same touchDisabled flag
     * that makes dispatchTouchEvent skip the drag-to-close handling.
     */
    var isTouchDisabled: Boolean
        get() = touchDisabled
        @JvmName("setIsTouchDisabled") set(value) {
            touchDisabled = value
        }
    val items = ArrayList<Any>()

    /**
     * Both themes end with a black status bar; only the dark theme also turns status bar light
     * mode off.
     */
    final override fun applyStatusBarColor() {
        if (!AppUtils.isDarkTheme()) {
            window.statusBarColor = Color.BLACK
        } else if (AppUtils.isDarkTheme()) {
            window.statusBarColor = Color.BLACK
            BarUtils.setStatusBarLightMode(window, false)
        }
    }

    override fun getLayoutId() = R.layout.activity_video_player

    override fun initView() {
        if (AppUtils.isEdgeToEdge()) {
            BarUtils.setStatusBarColor(this@BaseVideoPlayerActivity, Color.BLACK)
            val playerLayout: YouTubePlayerLayout = findViewById(R.id.player_layout)
            // Applies the reported inset height to the side panel's status placeholder
            val onInsetHeight: (Int) -> Unit = { height ->
                sideFragment?.view?.findViewById<View>(R.id.next_head_status)?.layoutParams?.height = height
            }
            // The listener is attached only in edge-to-edge mode, so in other modes the side
            // panel's status placeholder keeps its layout height.
            ViewCompat.setOnApplyWindowInsetsListener(playerLayout, InsetsListener(2, onInsetHeight))
        }

        // Setup delete back button
        findViewById<ImageView>(R.id.iv_delete_back).setOnClickListener(PlayerClickListener(this, 0))
        CommonUtils.findLoadingLayoutRoot(this).setButtonRetryClickListener(PlayerClickListener(this, 1))
        // Child index 1 of the loading root is taken as the error layout, so its retry button is
        // found only while the children keep that order.
        val errorLayout: View = CommonUtils.findLoadingLayoutRoot(this).getChildAt(1)
        errorLayout.findViewById<Button>(R.id.btn_retry).setOnClickListener(PlayerClickListener(this, 2))

        if ((TaskHolder.getDefaultImpl(AudioService::class.java) as AudioService?) != null) {
            PlaybackController.pause()
        }

        // Handle locale settings
        val locale = AppUtils.preferredLocale()
        Log.d("ConfigurationWrapper", "wrap: prefLocale $locale")
        // Locale.setDefault changes the default for the whole process, not just this screen, so
        // formatting elsewhere follows it too.
        Locale.setDefault(locale)

        // Update the configuration with the new locale
        var resources: Resources = this.resources
        var config = Configuration(resources.configuration)
        config.setLocale(locale)
        // Only strings and views resolved from these resources after this call use the new locale;
        // views inflated earlier keep their text.
        resources.updateConfiguration(config, resources.displayMetrics)

        AppUtils.bindLoadingState(this) { findViewById<LoadingLayout>(R.id.loading_layout_root).b() }
        // Setup player listeners
        playerView.g(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.d_2(this, 4))
        playerView.b(PlayerViewCallback(this))
    }

    override fun initData() {}
    @get:JvmName("isAudioPlayerValue") val isAudioPlayer: Boolean
        get() = true
    /**
     * Final and always true, so every subclass reports itself as an audio player and the
     * orientation loop in finish() passes over all such activities.
     */
    final override fun isAudioPlayer() = isAudioPlayer

    open fun isSingleVideoPlayer(): Boolean {
        return this is SingleVideoPlayerActivity
    }

    open fun onLayoutChanged() {}

    /** The player follows this screen's lifecycle: it pauses with it and is released with it. */
    fun setupPlayer() = lifecycle.addObserver(playerView)

    /** Lays the player and its lists out for the current orientation and screen size. */
    fun initPlayerLayout() = updateLayoutForConfiguration()

    @JvmName("player")
    fun getPlayer(): YouTubePlayerView = playerView

    /**
     * The playerView property already compiles to a JVM getter named getPlayerView, so this
     * function needs another JVM name to avoid a signature clash; both functions return the same
     * view.
     */
    @JvmName("playerViewOf")
    fun getPlayerView(): YouTubePlayerView = playerView

    /** The retry buttons: plays [videoId] again and reloads the screen's list. */
    fun loadVideo(videoId: String) {
        // An empty id skips playback, yet onLayoutChanged still runs; the reload happens only when
        // this activity implements ListPlayerHost.
        if (videoId.isNotEmpty()) playerView.l(videoId, true)
        (this as? ListPlayerHost)?.reloadData()
        onLayoutChanged()
    }

    /**
     * Update layout based on screen orientation and size
     */
    fun updateLayoutForConfiguration() {
        // Phones are left as laid out. On tablets the panels are set for the orientation, then
        // d_2.H(bottomFragment) is scrolled to position 0 with offset 0; that cast holds because
        // BottomFragment installs a GridLayoutManager, a LinearLayoutManager subclass.
        if (AppUtils.isTablet()) {
            val swipeRefreshLayout = d_2.G(bottomFragment)
            if (swipeRefreshLayout != null) {
                val wide = ScreenUtils.isPortrait()
                swipeRefreshLayout.j0 = true
                swipeRefreshLayout.N = wide
            }

            val isSingleVideoPlayer = isSingleVideoPlayer()
            when {
                ScreenUtils.isPortrait() -> {
                    // Portrait: next play is on for list players and off for single-video players,
                    // and the side panel is hidden; sideFragment!! throws if a tablet layout lacks
                    // it.
                    bottomFragment.setNextPlayEnabled(!isSingleVideoPlayer)
                    bottomFragment.adjustControlsSpacing()
                    FragmentUtils.hide(sideFragment!!)
                }

                else -> {
                    // Landscape always turns next play off. Example: a list player in landscape
                    // gets the standard spacing and the side panel, unless playerView.s is true,
                    // in which case the panel keeps its visibility.
                    bottomFragment.setNextPlayEnabled(false)
                    when {
                        isSingleVideoPlayer -> {
                            bottomFragment.adjustLayoutForTablet()
                            FragmentUtils.hide(sideFragment!!)
                        }

                        else -> {
                            bottomFragment.adjustControlsSpacing()
                            if (!playerView.s) {
                                FragmentUtils.show(sideFragment!!)
                            }
                        }
                    }
                }
            }
            (d_2.H(bottomFragment)?.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(0, 0)
        }
    }

    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Events pass straight through while touch is disabled or while a fragment sits in
        // android.R.id.content, so no close gesture starts then.
        if (touchDisabled || supportFragmentManager.findFragmentById(android.R.id.content) != null) {
            return super.dispatchTouchEvent(ev)
        }
        if (slidingCloseHelper.enabled) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    slidingCloseHelper.dragging = false
                    slidingCloseHelper.startTranslation = ev.rawY
                    // getGlobalVisibleRect fills hitRect in screen coordinates, the same space as
                    // rawX and rawY, so the hit test compares like with like.
                    slidingCloseHelper.playerView?.getGlobalVisibleRect(slidingCloseHelper.hitRect)
                    if (slidingCloseHelper.hitRect.contains(
                            ev.rawX.toInt(),
                            ev.rawY.toInt()
                        )
                    ) {
                        slidingCloseHelper.closeEnabled = true
                        slidingCloseHelper.handleTouch(ev)
                    } else {
                        slidingCloseHelper.closeEnabled = false
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (slidingCloseHelper.closeEnabled) {
                        // Once dragging, every move reaches the helper even outside the player.
                        // Before that, only moves inside the player rect count, and dragging
                        // starts past the slop: with startTranslation 500 and touchSlop 24, rawY
                        // 530 gives 30 > 24.
                        if (slidingCloseHelper.dragging) {
                            slidingCloseHelper.handleTouch(ev)
                        } else {
                            slidingCloseHelper.playerView?.getGlobalVisibleRect(slidingCloseHelper.hitRect)
                            if (slidingCloseHelper.hitRect.contains(
                                    ev.rawX.toInt(),
                                    ev.rawY.toInt()
                                )
                            ) {
                                slidingCloseHelper.handleTouch(ev)
                                if (Math.abs(ev.rawY - slidingCloseHelper.startTranslation) > slidingCloseHelper.touchSlop) {
                                    slidingCloseHelper.dragging = true
                                }
                            }
                        }
                    }
                }

                // Both flags are cleared before the final event reaches the helper, so the next
                // gesture starts from a reset state.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (slidingCloseHelper.closeEnabled) {
                    slidingCloseHelper.closeEnabled = false
                    slidingCloseHelper.dragging = false
                    slidingCloseHelper.handleTouch(ev)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    final override fun finish() {
        val sdk: Int = Build.VERSION.SDK_INT

        // Runs only on API 26. found counts matching activities and found++ == 0 holds only for
        // the first, so just the first non-audio BaseActivity in the list gets portrait when the
        // app is portrait-only, otherwise unspecified.
        if (sdk == Build.VERSION_CODES.O) {
            var found = 0
            for (activity in ActivityUtils.getActivityList()) {
                if (activity is BaseActivity
                    && !activity.isAudioPlayer()
                    && found++ == 0
                ) {
                    var orientation: Int? = if (AppUtils.isPortraitOnly()) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else null
                    if (orientation == null) orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    activity.requestedOrientation = orientation
                }
            }
        }
        super.finish()
    }

    final override fun onBackPressed() {
        // Presses during the close animation are dropped; this method never calls
        // super.onBackPressed.
        if (slidingCloseHelper.closing) {
            return
        }
        when {
            playerView.s -> playerView.k()
            else -> slidingCloseHelper.apply { animateClose() }
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutForConfiguration()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dispatchTouchEvent and onBackPressed both read this lateinit field.
        slidingCloseHelper = SlidingCloseHelper(this, playerView)
    }

    final override fun onResume() {
        super.onResume()
        // Full-screen mode is reapplied on each resume while playerView.s is true.
        if (playerView.s) {
            AppUtils.enterFullScreen(this)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
