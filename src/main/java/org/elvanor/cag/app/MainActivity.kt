/*
 * Hosts the main screen: a bottom bar over the home, book, audio, video and (when enabled) plan
 * fragments, a start drawer, and the routing of incoming intents to a tab and a detail screen. An
 * intent with a non-empty "type" extra is treated as a notification; any other intent goes through
 * dynamic-link resolution. While the guide page is pending, start-up work and the launch or new
 * intent are held back (pendingIntent, hasPendingIntent) until requestAppStart replays them.
 * EventBus subscribers, registered from onStart to onStop, finish notification routes that must
 * wait for an audio sync (waitingForSync, albumId, hymnId, albumName) and react to user-state,
 * settings, refresh and sync requests. App foreground, background and network callbacks re-run
 * locale, topic and sync work.
 */
package org.elvanor.cag.app

import accountevents.SettingsChangedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import android.app.Activity
import accountevents.UserStateEvent
import app.callbacks.ActionRunnable
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import org.elvanor.book.fragment.FunctionObserver
import androidx.appcompat.app.a
import androidx.appcompat.app.b
import androidx.appcompat.app.d
import androidx.appcompat.app.e
import androidx.appcompat.app.f
import androidx.appcompat.widget.SwitchCompat
import com.blankj.utilcode.util.PermissionUtils
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.viewpager3.widget.ViewPager3
import app.config.AppPrefs
import app.search.BackgroundUtil
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.google.firebase.messaging.FirebaseMessaging
import com.hjq.permissions.XXPermissions
import com.lapism.searchview.VoiceRecognizeFragment
import app.identity.DeviceSequenceStore
import history.ClearHistoryAction
import dialog.LoadingDialog
import app.dispatch.ActivityRunnable
import app.dispatch.TaskDispatcher
import app.lifecycle.AppHelper.Companion.findDrawerLayout
import app.listeners.DialogActionListener
import app.listeners.SwitchClickListener
import mediaevents.MediaEvent
import oh.RefreshEvent
import nightmode.NightModeManager
import org.lorsavan.livechat.ChatAvailability
import org.lorsavan.livechat.ChatModel
import org.elvanor.arch.R
import org.elvanor.arch.api.model.UserMessage
import org.elvanor.arch.base.BaseJumpFragment
import org.elvanor.arch.base.FullScreenFragment
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.CallbackListener
import org.elvanor.audio.AudioBaseMainActivity
import org.elvanor.audio.AudioDetailActivity
import org.elvanor.audio.AudioObserver
import org.elvanor.audio.AudioPlayerActivity
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.SongHelper.AudioSync
import org.elvanor.audio.SongHelper.AudioUpdateUtil
import org.elvanor.audio.fragment.AudioBaseFragment
import org.elvanor.audio.fragment.AudioHomeFragment
import org.elvanor.book.BookCaseFragment
import org.elvanor.book.BookHelper
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.book.NewsArticleActivity
import org.elvanor.book.PermissionResultCallback
import org.elvanor.book.fragment.BookmarkFragment
import org.elvanor.book.fragment.NoteFragment
import org.elvanor.book.lucene.BookIndexService
import org.elvanor.book.model.ReadPosition
import org.elvanor.book.util.BookDownloadManager
import org.elvanor.book.util.SyncManager
import org.elvanor.cag.R as CagR
import org.elvanor.cag.app.serviceProvider.VideoServiceImpl
import org.elvanor.home.HomeFragment
import org.elvanor.more.MoreHelper
import org.elvanor.more.PrivacyConfig
import org.elvanor.more.UserMessageActivity
import org.elvanor.more.UserMsgDetailActivity
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserMessageRepository
import org.elvanor.more.fcm.FcmPrefs
import org.elvanor.more.fcm.FcmUtilKt
import org.elvanor.more.livechat.ChatActivity
import org.elvanor.more.user.UserHelper
import org.elvanor.more.util.AppScoreManager
import org.elvanor.more.util.MoreUtils
import org.elvanor.plan.PlanDetailActivity
import org.elvanor.plan.PlanFragment
import org.elvanor.plan.util.PlanSyncManager
import org.elvanor.video.VideoFragment
import org.elvanor.video.player.ListVideoPlayerActivity
import org.elvanor.video.player.RecommVideoPlayerActivity
import org.elvanor.video.player.SingleVideoPlayerActivity
import org.elvanor.video.sync.VideoSync
import org.greenrobot.eventbus.ThreadMode
import linkapi.RedirectCallback
import links.PendingLinkData
import app.dao.isPlanInProgress
import app.music.PlaybackController
import app.tasks.TaskHolder
import syncevents.SyncRequestEvent
import app.reader.settings.TipPageSettings
import services.VideoService
import app.lifecycle.AppHelper
import app.events.AudioRoomProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import app.identity.deviceId
import app.identity.findSequence
import app.identity.readSequence
import app.identity.writeSequence
import nightmode.c
import nightmode.z

/**
 * 首页活动
 */
@k4.b_2
class MainActivity : AudioBaseMainActivity(), Utils.OnAppStatusChangedListener, NetworkUtils.OnNetworkStatusChangedListener {
    /**
     * Created on first use, bound to this activity with an empty list. onCreate fills it in the
     * order home, book case, audio, video, then plan only when plans are enabled, so index 4 is
     * the plan fragment only in that case.
     */
    val _fragmentSwitcher by lazy {
        FragmentNavigator().apply {
            activity = this@MainActivity
            fragments = ArrayList()
        }
    }

    /**
     * Set in onStart when the audio database file exists, and shown non-cancelable while the audio
     * upgrade starts.
     */
    internal var updateDialog: LoadingDialog? = null

    /** The home chat popup has been shown in this session. */
    var chatPopupShown = false

    /**
     * Returns the same lazy instance, so reading it before onCreate creates the navigator early.
     */
    val fragmentSwitcher: FragmentNavigator
        get() = _fragmentSwitcher

    /** Follows a short link by hand when no pending link came with the intent. */
    fun resolveDynamicLink(intent: Intent?) = getCustomDynamicLink(intent)

    /** After the guide, once storage may be used: the start steps the guide held back. */
    fun onStoragePermissionGranted() {
        // Same order as the non-guide branch of onCreate: collection settings first, then the
        // start work that may replay a held intent.
        initCrashAndAnalytics()
        requestAppStart()
    }

    /** Hides the chat entries while no chat platform is known. */
    fun updateChatVisibility() = updateChatVisibility(this)

    /** The system bars again, after the guide's full screen. */
    fun applyWindowFlags() = applySystemBars()

    /**
     * The JvmName renames this property's getter so it does not clash on the JVM with the
     * getLayoutId() override below.
     */
    @get:JvmName("layoutIdRes") val layoutId: Int
        get() = CagR.layout.activity_main

    override fun getLayoutId() = layoutId

    /**
     * Looked up in onCreate and widened to 320 dp on screens at least 600 dp wide.
     */
    private lateinit var left_drawer: NestedScrollView

    lateinit var moreHelper: MoreHelper

    /**
     * Read for isGuidePending in onCreate and onNewIntent to choose between deferring and handling
     * an intent, and for the one-time upgradeSeq flag at the end of onCreate.
     */
    internal val tipPageConfig by lazy(TipPageConfigInitializer)

    /**
     * albumName and hymnId come from a "hymnAll" notification and albumId from a "sermon"
     * notification; onMessageEvent(MediaEvent) reads them once a sync reports back.
     */
    private var albumName: String? = null
    private var hymnId: String? = null
    private var albumId: String? = null

    /**
     * Book upload and plan sync are requested on every call; audio is requested only when online,
     * auto-sync is on and its data is outdated; video goes through syncIfNeeded with false.
     */
    override fun initViews() {
        SyncManager.uploadBooksIfDue(true, null)  // 试试自动同步数据
        PlanSyncManager.requestSyncPlan()   // 自动同步
        if (NetworkUtils.isConnected() && AudioSync.isAutoSyncEnabled() && AudioSync.isDataOutdated()) {
            AudioSync.requestAudio(false, null, null)
        }
        VideoSync.syncIfNeeded(false)
    }

    /**
     * Applies the stored privacy choices to crash collection, a second collector, the messaging
     * token and analytics. Runs from onCreate when no guide is pending, or from
     * onStoragePermissionGranted after the guide.
     */
    private fun initCrashAndAnalytics() {
        val pp = PrivacyConfig.platformPrivacySP
        val crashlytics = i9.d_2.a()
        val allowCrash = pp.allowCollectCrash
        // 关闭或开启崩溃日志收集，并记录到偏好设置中
        val arbiter = crashlytics.a.c as m9.m_2
        synchronized(arbiter) {
            arbiter.b = false
            arbiter.h = allowCrash
            val editor = (arbiter.c as SharedPreferences).edit()
            editor.putBoolean("firebase_crashlytics_collection_enabled", allowCrash)
            editor.commit()
            synchronized(arbiter.e) {
                if (arbiter.f()) {
                    if (!arbiter.a) {
                        (arbiter.f as TaskCompletionSource<Void?>).trySetResult(null)
                        arbiter.a = true
                    }
                } else if (arbiter.a) {
                    arbiter.f = TaskCompletionSource<Void?>()
                    arbiter.a = false
                }
            }
        }
        // The settings object is only touched when this check returns false; any Throwable from
        // the block is passed to the handler with the class instead of propagating out of
        // start-up.
        if (!y6.a_2.b(c6.r0_2::class.java)) {
            try {
                val settings = c6.r0_2.e
                settings.c = false
                settings.d = System.currentTimeMillis()
                if (c6.r0_2.b.get()) {
                    c6.r0_2.a.m(settings)
                } else {
                    c6.r0_2.a.e()
                }
            } catch (ex: Throwable) {
                y6.a_2.a(c6.r0_2::class.java, ex)
            }
        }
        d9.f_2.f(applicationContext)
        // Reading token starts a token fetch; the returned Task is not kept here.
        FirebaseMessaging.getInstance().token
        // Analytics collection follows allowCollectAnalytics, separately from the crash flag
        // above.
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(pp.allowCollectAnalytics)
    }

    override fun initView() {
        val tipSettings = TipPageSettings()
        // Observed for the activity's lifetime, so every change of the chat model reaches
        // ChatEntryUpdater together with the same TipPageSettings instance.
        ChatAvailability.modelLiveData.observe(this, FunctionObserver(0, ChatEntryUpdater(this, tipSettings)))
    }

    override fun onMainCreated() {
        // The app bar starts collapsed once the main content is created.
        findViewById<AppBarLayout>(CagR.id.app_bar).setExpanded(false)
    }

    override fun onDestroy() {
        // Unregistration is guarded the same way registration is in onCreate; the app-status
        // listener is removed unconditionally.
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(this)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(this)
        }
        com.blankj.utilcode.util.AppUtils.unregisterAppStatusChangedListener(this)
        super.onDestroy()
    }

    /**
     * Routes a link by its query parameters. It is ignored when the Uri is null, "type" is missing
     * or empty, or "lang" differs from the app language, so a link with no "lang" does nothing
     * either. Example: ?type=news&lang=en&id=12 with the app in "en" switches to the home tab,
     * selects "news" mode and opens article 12.
     */
    fun handleDeepLink(data: Uri?) {
        val type = data?.getQueryParameter("type")
        val lang = data?.getQueryParameter("lang")
        if (data == null || type.isNullOrEmpty() || AppUtils.languageCode() != lang) {
            return
        }
        AppUtils.debugLog().log("D TYPE:$type mode:${data.getQueryParameter("mode") ?: ""}")
        // A type other than these three does nothing.
        when (type) {
            "planNew" -> if (AppUtils.isPlanEnabled()) {
                // The tab is switched before the plan id is checked, so a link without planId
                // still lands on the plan tab.
                AudioRoomProvider.bottomBar(this@MainActivity).selectedItemId = CagR.id.tab_plan
                val planId = data.getQueryParameter("planId")
                val title = data.getQueryParameter("title")
                val showTitle = d0_2.L(this, title ?: "")
                val image = data.getQueryParameter("image")
                val imageUrl = data.getQueryParameter("imageUrl")
                // 直接进入计划详情界面
                val intent = Intent(this, PlanDetailActivity::class.java)
                // A missing planId returns from the whole method; otherwise "started" reflects
                // whether the plan is already in progress.
                if (PlanDatabase.planContentDao.isPlanInProgress(planId ?: return)) {
                    intent.putExtra("started", true)
                } else {
                    intent.putExtra("started", false)
                }
                intent.putExtra("planId", planId)
                intent.putExtra("title", showTitle)
                intent.putExtra("image", image)
                intent.putExtra("imageUrl", imageUrl)
                startActivity(intent)
            }

            "news" -> {
                AudioRoomProvider.bottomBar(this@MainActivity).selectedItemId = CagR.id.tab_home
                val homeFragment = _fragmentSwitcher.getHomeFragment()
                homeFragment?.selectMode("news")
                val newsType = data.getQueryParameter("newsType")
                val id = data.getQueryParameter("id")
                // Without an id the home tab stays in news mode and nothing opens.
                if (id.isNullOrEmpty()) {
                    return
                }
                if (newsType == "video") {
                    val videoId = data.getQueryParameter("videoId")
                    // A video news item opens through AppHelper, with an empty videoId when none
                    // is given.
                    AppHelper.openNewsVideo(id, videoId ?: "")
                } else {
                    try {
                        // The id must be an integer; "abc" throws NumberFormatException, which is
                        // caught and printed, and no article opens.
                        val articleId = id.toInt()
                        val bundle = Bundle().apply {
                            putInt("id", articleId)
                            putString("share", "")
                        }
                        ActivityUtils.startActivity(bundle, NewsArticleActivity::class.java)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            "article" -> {
                AudioRoomProvider.bottomBar(this@MainActivity).selectedItemId = CagR.id.tab_home
                val html = data.getQueryParameter("html")
                // A missing or non-numeric id becomes 0 instead of stopping the route.
                val id = try {
                    data.getQueryParameter("id")?.toInt() ?: 0
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    0
                }
                val homeFragment = _fragmentSwitcher.getHomeFragment()
                val mode = data.getQueryParameter("mode") ?: ""
                homeFragment?.selectMode(mode)
                // Without html the article opens by book and chapter (chapterId travels as
                // "pieceId" with isBook true); with html it opens through BookHelper with css
                // defaulting to "".
                if (html.isNullOrEmpty()) {
                    val bookId = data.getQueryParameter("bookId") ?: ""
                    val chapterId = data.getQueryParameter("chapterId") ?: ""
                    val bundle = Bundle().apply {
                        putInt("id", id)
                        putString("mode", mode)
                        putString("bookId", bookId)
                        putString("pieceId", chapterId)
                        putBoolean("isBook", true)
                    }
                    ActivityUtils.startActivity(bundle, HtmlArticleActivity::class.java)
                } else {
                    val css = data.getQueryParameter("css")
                    BookHelper.openHtmlArticle(html, id, mode, css ?: "")
                }
            }
        }
    }

    /**
     * Hold the launch or new intent while the guide is pending; requestAppStart replays it once
     * start-up is allowed.
     */
    private var pendingIntent: Intent? = null
    private var hasPendingIntent = false
    var isRestored = false

    /**
     * The flag is cleared first, so a replayed intent is handled only once even if a branch
     * returns early.
     */
    private fun dealWithFcmIntent(intent: Intent) {
        hasPendingIntent = false
        val msgType = intent.getStringExtra("type")
        if (!msgType.isNullOrEmpty()) {
            val notificationId = intent.getStringExtra("notificationId")
            // The open is reported only when the notification id is not blank.
            if (!notificationId.isNullOrBlank()) {
                FcmUtilKt.reportNotificationOpened(notificationId)
            }
            // moreHelper is lateinit; the check keeps an early call from throwing
            // UninitializedPropertyAccessException.
            if (this::moreHelper.isInitialized) {
                moreHelper.shareDialog?.dismiss()
            }
            // If an overlay fragment of these kinds sits on the content view (the same list
            // onBackPressed treats as back-navigable), one back-stack entry is popped so the
            // target tab is visible.
            val content = supportFragmentManager.findFragmentById(android.R.id.content)
            if (content is AudioBaseFragment && content !is AudioHomeFragment
                || content is VoiceRecognizeFragment
                || content is BookmarkFragment
                || content is NoteFragment
                || content is BaseJumpFragment
                || content is FullScreenFragment
            ) {
                supportFragmentManager.popBackStack()
            }
            when (msgType) {
                "planReminder", "planNew" -> {
                    // Only planReminder must match the app language; planNew opens regardless.
                    if (msgType == "planReminder" && intent.getStringExtra("lang") != AppUtils.languageCode()) {
                        return
                    }
                    AudioRoomProvider.bottomBar(this@MainActivity).selectedItemId = CagR.id.tab_plan
                    // 跳转到计划详情
                    val planId = intent.getStringExtra("planId")
                    val title = intent.getStringExtra("title")
                    val showTitle = d0_2.L(this, title ?: "")
                    val image = intent.getStringExtra("image")
                    val imageUrl = intent.getStringExtra("imageUrl")
                    // 直接进入计划详情界面
                    val pdIntent = Intent(this, PlanDetailActivity::class.java)
                    // A missing planId returns after the tab switch, without opening anything.
                    if (PlanDatabase.planContentDao.isPlanInProgress(planId ?: return)) {
                        pdIntent.putExtra("started", true)
                    } else {
                        pdIntent.putExtra("started", false)
                    }
                    pdIntent.putExtra("planId", planId)
                    pdIntent.putExtra("title", showTitle)
                    pdIntent.putExtra("image", image)
                    pdIntent.putExtra("imageUrl", imageUrl)
                    startActivity(pdIntent)

                    // The cast yields null when plans are disabled and index 4 holds nothing or
                    // another fragment; when the plan fragment has a view, its pager moves to page
                    // 1.
                    val planFragment = _fragmentSwitcher.getFragment(4) as? PlanFragment
                    planFragment?.let {
                        planFragment.view?.findViewById<ViewPager3>(org.elvanor.plan.R.id.view_pager)
                            ?.setCurrentItem(1)
                    }
                }

                "sermon" -> {
                    AudioRoomProvider.bottomBar(this@MainActivity).selectedItemId = CagR.id.tab_music
                    // Online with a known album, it opens at once. Online without it,
                    // waitingForSync is set and a sync is requested; a later MediaEvent of type 2
                    // opens the album. Offline, it opens only if already stored. A missing albumId
                    // is looked up as the string "null".
                    albumId = intent.getStringExtra("albumId")
                    val album = AudioDataSource.get().findAlbum(albumId.toString())
                    if (NetworkUtils.isConnected()) {
                        if (album != null) {
                            AudioDetailActivity.get(album)
                            return
                        }
                        waitingForSync = true
                        AudioDataSource.get().requestSync(true)
                        return
                    }
                    if (album != null) {
                        AudioDetailActivity.get(album)
                    }
                }

                "clickMusicNotify" -> {
                    LogUtils.d("clickMusicNotify")
                    ActivityUtils.startActivity(AudioPlayerActivity::class.java)
                }

                "hymnAll" -> {
                    AudioRoomProvider.bottomBar(this@MainActivity).selectedItemId = CagR.id.tab_music
                    hymnId = intent.getStringExtra("hymnId")
                    albumName = intent.getStringExtra("album")
                    val the_track = AudioDataSource.get().findTrack(hymnId)
                    // Set before any branch, so an offline miss leaves it true until a matching
                    // MediaEvent arrives.
                    waitingForSync = true
                    if (NetworkUtils.isConnected()) {
                        if (the_track != null) {
                            // A found track reuses the event path directly, which opens the album
                            // only for the two album names it checks.
                            onMessageEvent(MediaEvent(1))
                        } else {
                            // 如果没有找到，就直接从服务器同步一下再说
                            AudioDataSource.get().requestSync(true)
                        }
                    } else {
                        if (the_track != null) {
                            onMessageEvent(MediaEvent(1))
                        }
                    }
                }

                "chat" -> {
                    // The chat screen opens only for users who are not restricted.
                    if (!UserContext.isRestricted) {
                        ActivityUtils.startActivity(ChatActivity::class.java)
                    }
                }

                "book" -> {
                    AudioRoomProvider.bottomBar(this@MainActivity).selectedItemId = CagR.id.tab_book
                    val bookId = intent.getStringExtra("bookId")
                    val chapterId = intent.getStringExtra("chapterId")
                    // Both ids are required; reading starts at position 0 of the chapter.
                    if (!bookId.isNullOrBlank() && !chapterId.isNullOrBlank()) {
                        BookHelper.openBookRead(
                            ReadPosition(bookId, chapterId, 0), true
                        )
                    }
                }

                "video" -> {
                    AudioRoomProvider.bottomBar(this@MainActivity).selectedItemId = CagR.id.tab_video
                    val videoId = intent.getStringExtra("videoId") ?: ""
                    val playlistId = intent.getStringExtra("playlistId")
                    // A playlist id takes priority over every other video extra.
                    if (!playlistId.isNullOrEmpty()) {
                        AudioRoomProvider.openPlaylistVideo(videoId, playlistId)
                    } else {
                        val id = intent.getStringExtra("id")
                        val mode = intent.getStringExtra("mode")
                        // Both id and mode are needed to build the bundle for the recommendation
                        // player.
                        val bundle = if (!id.isNullOrEmpty() && !mode.isNullOrEmpty()) {
                            Bundle().apply {
                                putString("id", id)
                                putString("mode", mode)
                            }
                        } else {
                            null
                        }
                        if (bundle != null) {
                            ActivityUtils.startActivity(bundle, RecommVideoPlayerActivity::class.java)
                        } else if (Math.abs(System.currentTimeMillis() - ListVideoPlayerActivity.x) >= 750) {
                            ListVideoPlayerActivity.x = System.currentTimeMillis()
                            if (NetworkUtils.isConnected()) {
                                val bundle = Bundle().apply {
                                    putString("videoId", videoId)
                                }
                                ActivityUtils.startActivity(bundle, SingleVideoPlayerActivity::class.java)
                                ActivityUtils.getTopActivity()?.overridePendingTransition(
                                    R.anim.anim_slide_in_down,
                                    0
                                )
                            } else {
                                ToastUtils.showShort(
                                    R.string.app_no_internet
                                )
                            }
                        }
                        // Runs for every non-playlist path, including the recommendation player
                        // and the case where the 750 ms limit blocked the launch.
                        ActivityUtils.getTopActivity().overridePendingTransition(
                            R.anim.anim_slide_in_down,
                            0
                        )
                    }
                }

                "news" -> {
                    AudioRoomProvider.bottomBar(this@MainActivity).selectedItemId =
                        CagR.id.tab_home
                    val homeFragment = _fragmentSwitcher.getHomeFragment()
                    // The home mode comes from the "mode" extra, "" when absent; an empty newsType
                    // leaves the user on the home tab with nothing opened.
                    homeFragment?.selectMode(intent.getStringExtra("mode") ?: "")
                    val newsType = intent.getStringExtra("newsType")
                    if (!newsType.isNullOrEmpty()) {
                        if (newsType == "video") {
                            val platform = intent.getStringExtra("platform")
                            if (!platform.isNullOrEmpty() && platform.equals("Vimeo", true)) {
                                intent.getStringExtra("vimeoToken")
                            }
                            val id = intent.getStringExtra("id") ?: ""
                            val videoId = intent.getStringExtra("videoId")
                            AppHelper.openNewsVideo(id, videoId ?: "")
                        } else {
                            // A missing id becomes "0"; a non-numeric id makes toInt throw here,
                            // as this path has no catch like the deep-link one.
                            val articleId = (intent.getStringExtra("id") ?: "0").toInt()
                            val share = intent.getStringExtra("share") ?: ""
                            val bundle = Bundle().apply {
                                putInt("id", articleId)
                                putString("share", share)
                            }
                            ActivityUtils.startActivity(bundle, NewsArticleActivity::class.java)
                        }
                    }
                }

                "article" -> {
                    AudioRoomProvider.bottomBar(this@MainActivity).selectedItemId =
                        CagR.id.tab_home
                    val bookId = intent.getStringExtra("bookId")
                    val chapterId = intent.getStringExtra("chapterId")
                    val homeFragment = _fragmentSwitcher.getHomeFragment()
                    homeFragment?.selectMode(intent.getStringExtra("mode") ?: "")
                    // With both book and chapter ids the article opens by position in the book.
                    if (!bookId.isNullOrEmpty() && !chapterId.isNullOrEmpty()) {
                        // 使用 bookId, chapterId 跳转
                        val share = ""
                        val bundle = Bundle().apply {
                            putString("bookId", bookId)
                            putString("pieceId", chapterId)
                            putBoolean("isBook", true)
                            if (share.isNotEmpty()) {
                                putString("share", share)
                            }
                        }
                        ActivityUtils.startActivity(bundle, HtmlArticleActivity::class.java)
                    } else {
                        val html = intent.getStringExtra("html")
                        // Without them the article opens from html; a missing id becomes -1,
                        // missing html, mode and css become "", and share is passed as it is.
                        val id = (intent.getStringExtra("id") ?: "-1").toInt()
                        val mode = intent.getStringExtra("mode")
                        BookHelper.openHtmlArticle(
                            html ?: "", id, mode ?: "", intent.getStringExtra("css") ?: "",
                            intent.getStringExtra("share")
                        )
                    }
                }

                "notification" -> {
                    // Builds a read message (status 1) from the extras, stores it locally and
                    // opens the message list with the detail screen on top.
                    val msgId = intent.getStringExtra("messageId") ?: ""
                    val messageType = intent.getStringExtra("messageType") ?: ""
                    val title = intent.getStringExtra("title")
                    val message = intent.getStringExtra("message")
                    val lang = intent.getStringExtra("lang")
                    val shortUserId = intent.getStringExtra("userId")

                    val msg = UserMessage().apply {
                        status = 1
                    }
                    // A message without a language is treated as being in the current app
                    // language.
                    val msgLang = if (lang.isNullOrEmpty()) {
                        AppUtils.languageCode()
                    } else {
                        lang
                    }
                    var locale = AppUtils.prefLocale()
                    // The timestamp locale is the preferred one when the message language matches
                    // the app; otherwise app codes are mapped to Java locales (for example "he" to
                    // the legacy "iw", "kr" to Korean), then the first supported locale with that
                    // language, then English.
                    if (msgLang != AppUtils.languageCode()) {
                        locale = when (msgLang) {
                            "cn" -> Locale.TAIWAN
                            "he" -> Locale("iw")
                            "id" -> Locale("in")
                            "jt" -> Locale.CHINA
                            "kr" -> Locale.KOREAN
                            "fil" -> Locale("tl", "PH")
                            "khm" -> Locale("km")
                            else -> null
                        } ?: AppUtils.supportedLocales().firstOrNull { it.language == msgLang }
                                ?: Locale.ENGLISH
                    }
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale)
                    // The time recorded is when the notification was opened on this device, as
                    // "yyyy-MM-dd HH:mm:ss".
                    msg.time = sdf.format(Date(System.currentTimeMillis()))
                    // A messageId that is not an integer returns before anything is stored or
                    // opened; messageType is handled the same way below.
                    msg.id = msgId.toIntOrNull() ?: return
                    msg.lan = if (lang.isNullOrEmpty()) {
                        AppUtils.languageCode()
                    } else {
                        lang
                    }
                    msg.title = title
                    msg.message = message
                    // User id order: expanded short id from the extras, then the current user,
                    // then the device id when both are empty. Example: no "userId" extra and an
                    // empty current user give the device id.
                    val userId = if (shortUserId != null) {
                        AppUtils.expandUserId(shortUserId)
                    } else null
                    val resolvedUserId = if (userId.isNullOrEmpty()) {
                        UserContext.userId
                    } else {
                        userId
                    }
                    msg.userId = if (resolvedUserId.isEmpty()) {
                        DeviceSequenceStore.instance.deviceId()
                    } else {
                        resolvedUserId
                    }
                    msg.type = messageType.toIntOrNull() ?: return
                    UserMessageRepository.userMessageDao.saveLocalMessage(msg)
                    val targetMsgArr = arrayOf(
                        Intent(this, UserMessageActivity::class.java),
                        Intent(this, UserMsgDetailActivity::class.java)
                    )
                    // Title and message are transformed only after the save call, just before
                    // going into the detail intent.
                    msg.title = d0_2.L(Utils.getApp(), msg.title)
                    msg.message = d0_2.L(Utils.getApp(), msg.message)
                    targetMsgArr[1].putExtra("message", msg)
                    // Starting both at once puts the list under the detail screen, so back from
                    // the detail shows the list.
                    startActivities(targetMsgArr)
                }

                else -> {
                }
            }
        } else {
            // No "type" extra: the intent may carry a link, resolved asynchronously.
            val request: Task<PendingLinkData>
            val appLinkData = intent.data
            // 如果此操作是一个链接，我们会在 Intent 的 data 属性中找到 HTML Link。
            if (appLinkData != null && (appLinkData.toString().contains("links.example", false)
                        || appLinkData.toString().contains("share.example", false))
            ) {
                val dynamicLinks = synchronized(z9.a_2::class.java) {
                    z9.a_2.b(d9.f_2.c())
                }
                val data = intent.data!!
                val linksImpl = dynamicLinks as aa.g_2
                request = linksImpl.a.doWrite(aa.f_2(linksImpl.b, data.toString()))
            } else {
                // Other intents are looked up from their data string, but link data already
                // serialized into the intent extras replaces that lookup with a completed
                // Tasks.forResult.
                val linksImpl = z9.a_2.a() as aa.g_2
                var pendingRequest = linksImpl.a.doWrite(aa.f_2(linksImpl.b, intent.dataString))
                val linkData = SafeParcelableSerializer.deserializeFromIntentExtra(
                    intent,
                    "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA",
                    DynamicLinkData.CREATOR
                )
                val pendingLink = if (linkData != null) PendingLinkData(linkData) else null
                if (pendingLink != null) {
                    pendingRequest = Tasks.forResult(pendingLink)
                }
                request = pendingRequest
            }
            // Success goes to DealWithFcmIntentCallback with this intent; failure goes to
            // TaskDispatcher kind 18.
            request.addOnSuccessListener(CallbackListener(3, DealWithFcmIntentCallback(this, intent)))
            request.addOnFailureListener(
                TaskDispatcher(
                    18,
                    this,
                    intent
                )
            )
        }
    }

    /**
     * Does nothing for a null intent, an empty URL or a URL on neither share host.
     */
    private fun getCustomDynamicLink(intent: Intent?) {
        var url = intent?.data?.toString() ?: ""
        if (url.isNotEmpty()
            && (url.contains("links.example", false) || url.contains(
                "share.example", false
            ))
        ) {
            // 不跟随重定向，取出真实的跳转地址
            val builder = okhttp3.Request.Builder()
            builder.url(url)
            // A fixed mobile-browser User-Agent header is sent with the request.
            builder.header(
                "User-Agent",
                "Mozilla/5.0 (Linux; Android 7.0; SM-G928I Build/NRD90M; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/119.0.6045.193 Mobile Safari/537.36 SamsungBrowser/CrossApp/0.1.132"
            )
            val request = builder.build()
            val clientBuilder = okhttp3.f0_2()
            clientBuilder.r = false
            val call = okhttp3.g0_2(clientBuilder).newCall(request)
            val callback = RedirectCallback()
            callback.onResult = DynamicLinkCallback(this)
            // enqueue runs the request asynchronously, so the resolved target arrives later
            // through DynamicLinkCallback, not as a return value here.
            call.enqueue(callback)
        }
    }

    /** The sync dialog was confirmed (DialogActionListener kind 4): sync what the current screen shows. */
    fun onConfirmed() = onUserAllowSync()

    /**
     * What is synced depends on the visible fragment. Video tab: audio and books are skipped.
     * Audio tab: audio refresh. Any other tab: book upload, plus a task posted after 20 ms on the
     * plan tab. Then, except on the book case tab, video sync is forced when a VideoService is
     * registered. Example: on the plan tab, the delayed task, book upload and video sync all run.
     */
    internal fun onUserAllowSync() {
        if (_fragmentSwitcher.currentFragment !is VideoFragment) {
            if (_fragmentSwitcher.currentFragment is AudioHomeFragment) {
                AudioSync.refreshAudio()
            } else {
                if (_fragmentSwitcher.currentFragment is PlanFragment) {
                    ThreadUtils.runOnUiThreadDelayed(com.facebook.internal.v0_2(15), 20L)
                }
                SyncManager.uploadBooksIfDue(true, UserAllowSyncCallback)   // 试试自动同步数据
            }
        }
        if (_fragmentSwitcher.currentFragment !is BookCaseFragment) {
            if (TaskHolder.lookupInstance(VideoService::class.java) != null) {
                VideoSync.syncIfNeeded(true)
            }
        }
    }

    /**
     * Runs once start-up is allowed, from onCreate or after the guide.
     */
    private fun requestAppStart() {
        val fcmPrefs = FcmPrefs.instance
        // The flag is cleared before asking, so the notification prompt is tried at most once
        // across launches.
        if (fcmPrefs.firstRequestPermission) {
            fcmPrefs.firstRequestPermission = false
            if (FcmUtilKt.shouldAskNotification(this, null)) {
                // The permission is requested only when both checks pass; otherwise topics are
                // subscribed if notifications are already enabled.
                if (!b0.z_2(this).a() && d0_2.W()) {
                    PermissionUtils.permission("android.permission.POST_NOTIFICATIONS").callback(PermissionResultCallback(1)).request()
                } else if (FcmUtilKt.checkNotificationEnabled(this, null, false)) {
                    FcmUtilKt.subscribeFcmTopics()
                }
            }
        }
        FcmUtilKt.refreshFcmTopics(false)
        // The token is synced only while not yet synced and Play services are available.
        if (!fcmPrefs.tokenSynced && FcmUtilKt.isPlayServicesAvailable()) {
            FcmUtilKt.syncFcmToken()
        }
        UserHelper(null).syncUserData()
        com.bumptech.glide.e.O(RequestAppStartBlock(this))
        val svc =
            TaskHolder.lookupInstance(VideoService::class.java) as VideoService?
        if (svc != null) {
            (svc as VideoServiceImpl).hasPlaylists()
        }
        // Replays an intent held back during the guide; dealWithFcmIntent clears the flag.
        if (hasPendingIntent) {
            pendingIntent?.let {
                dealWithFcmIntent(it)
            }
        }
    }

    /**
     * Reuses a fragment the FragmentManager restored under the class's simple name as tag, else
     * builds one with the no-argument constructor. If that throws, null is returned and passed on
     * to addFragment.
     */
    fun createFragment(c: Class<*>): Fragment? {
        var fg = supportFragmentManager.findFragmentByTag(c.simpleName)
        if (fg == null) {
            try {
                fg = c.newInstance() as Fragment
            } catch (ex: Exception) {
            }
        }
        return fg
    }

    /**
     * Reapplies the preferred locale to the default Locale and to this activity's resources each
     * time the app returns to the foreground, so texts follow the in-app language setting.
     */
    override fun onForeground(activity: Activity?) {
        val prefLocale = AppUtils.prefLocale()
        Log.d("ConfigurationWrapper", "wrap: prefLocale $prefLocale")
        Locale.setDefault(prefLocale)

        val res = resources
        val config = Configuration(res.configuration)
        config.setLocale(prefLocale)
        res.updateConfiguration(config, res.displayMetrics)

        // Topic refresh runs only while online.
        if (NetworkUtils.isConnected()) {
            FcmUtilKt.refreshFcmTopics(false)
        }
        com.bumptech.glide.e.O(RequestAppStartBlock(this))
        AppUtils.initActivityTitles()
    }

    override fun onDisconnected() {
    }

    override fun onBackground(activity: Activity?) {
        // In the background video sync is requested without forcing.
        if (TaskHolder.lookupInstance(VideoService::class.java) != null) {
            VideoSync.syncIfNeeded(false)
        }
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        // A regained connection reruns the same start block as onForeground and requestAppStart.
        com.bumptech.glide.e.O(RequestAppStartBlock(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 清空上次的调试日志
        val debugLog = AppUtils.debugLog()
        // The debug log file is created in the cache on first use and emptied on every create.
        if (debugLog.logFile == null) {
            debugLog.logFile = File(Utils.getApp().cacheDir, "debug_log.txt")
        }
        debugLog.logFile?.writeText("")
        // With the guide pending, the guide is inflated over the screen, the drawer is locked
        // closed and the window goes full screen; the guide listener later resumes start-up.
        if (tipPageConfig.isGuidePending()) {
            findViewById<ViewStub>(CagR.id.guide_view).inflate().let {
                val guideView = it as SplashTipsView
                guideView.setGuideFinishListener(GuidePageListener(this, guideView))
                d0_2.E(AudioRoomProvider.bottomBar(this), false)
                d0_2.E(findViewById<AppBarLayout>(CagR.id.app_bar), false)
                this.findDrawerLayout()!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        } else {
            initCrashAndAnalytics()
            requestAppStart()
            AppUtils.initActivityTitles()
        }
        // MainActivityCallback is told of every back-stack change.
        supportFragmentManager.addOnBackStackChangedListener(
            MainActivityCallback(this)
        )
        left_drawer = findViewById(R.id.left_drawer)
        // Fresh starts build new fragments; restores reuse the ones the FragmentManager kept. The
        // order must match the tab id list used for lastSelectedPosition and the plan index used
        // in dealWithFcmIntent.
        if (savedInstanceState == null) {
            _fragmentSwitcher.addFragment(HomeFragment())
            _fragmentSwitcher.addFragment(BookCaseFragment())
            _fragmentSwitcher.addFragment(AudioHomeFragment())
            _fragmentSwitcher.addFragment(VideoFragment())
            if (AppUtils.isPlanEnabled()) {
                _fragmentSwitcher.addFragment(PlanFragment())
            }
        } else {
            _fragmentSwitcher.addFragment(createFragment(HomeFragment::class.java))
            _fragmentSwitcher.addFragment(createFragment(BookCaseFragment::class.java))
            _fragmentSwitcher.addFragment(createFragment(AudioHomeFragment::class.java))
            _fragmentSwitcher.addFragment(createFragment(VideoFragment::class.java))
            if (AppUtils.isPlanEnabled()) {
                _fragmentSwitcher.addFragment(createFragment(PlanFragment::class.java))
            }
        }

        val toggle = ActionBarDrawerToggle(
            this, this.findDrawerLayout()!!, AudioRoomProvider.toolbar(this),
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        this.findDrawerLayout()!!.setDrawerListener(toggle)
        // Sets the toggle's state by hand: d is called with 1f when the start drawer is open and
        // 0f otherwise, the matching one of e or d is chosen, a warning is logged and f set when
        // the navigation icon is not visible, then the up indicator is applied.
        with(toggle) {
            val drawerOpen = b.isDrawerOpen(Gravity.START)
            if (drawerOpen) {
                d(1f)
            } else {
                d(0f)
            }

            val mode = if (drawerOpen) {
                e
            } else {
                d
            }
            val useArrow = f
            val actionBar = a
            if (!useArrow && !actionBar.isNavigationVisible) {
                Log.w(
                    "ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);"
                )
                f = true
            }
            actionBar.setActionBarUpIndicator(drawerArrowDrawable, mode)
        }
        // Screens at least 600 dp wide get a fixed 320 dp drawer.
        if (AppUtils.screenWidthDp() >= 600) {
            left_drawer.layoutParams.width = SizeUtils.dp2px(320f)
        }

        AudioRoomProvider.toolbar(this)
            .setNavigationOnClickListener(SwitchClickListener(this, 24))
        // Value and switch start from the same call; the observer and the change listener are
        // attached afterwards, so setting isChecked here does not fire the listener.
        mainViewModel.nightMode.setValue(com.bumptech.glide.e.H())
        findViewById<SwitchCompat>(R.id.sc_more_night_mode).isChecked = com.bumptech.glide.e.H()
        mainViewModel.nightMode.observe(
            this,
            AudioObserver(this, 4)
        )
        findViewById<SwitchCompat>(R.id.sc_more_night_mode).setOnCheckedChangeListener(
            CheckedChangeListener()
        )

        //更改标题
        if (AppUtils.useCustomFont()) {
            val tabTitles = listOf(
                AppUtils.getString(R.string.app_bottom_bar_home),
                AppUtils.getString(R.string.app_bottom_bar_book),
                AppUtils.getString(R.string.app_bottom_bar_music),
                AppUtils.getString(R.string.app_bottom_bar_video),
                AppUtils.getString(R.string.plan_bottom_bar)
            )
            val bottomNavMenuView =
                AudioRoomProvider.bottomBar(this) as ViewGroup
            for (i in 0 until bottomNavMenuView.childCount) {
                val tabViewContainer = bottomNavMenuView.getChildAt(i)
                if (tabViewContainer !is ViewGroup) {
                    continue
                }
                for (j in 0 until tabViewContainer.childCount) {
                    val rippleView: View = tabViewContainer.getChildAt(j)
                    val smallLabel = rippleView
                        .findViewById<TextView>(
                            com.google.android.material.R.id.navigation_bar_item_small_label_view
                        )
                    smallLabel?.typeface = AppUtils.appTypeface()
                    val largeLabel = rippleView
                        .findViewById<TextView>(
                            com.google.android.material.R.id.navigation_bar_item_large_label_view
                        )
                    largeLabel?.typeface = AppUtils.appTypeface()

                    try {
                        val currentObject = ReflectUtils.reflect(rippleView)
                        currentObject.h(
                            "setTitle",
                            tabTitles[j]
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
        //隐藏计划栏目
        if (!AppUtils.isPlanEnabled()) {
            // Removed before the initial selection so the plan tab cannot be selected.
            AudioRoomProvider.bottomBar(this).menu.removeItem(CagR.id.tab_plan)
        }

        // ActivityRunnable kind 23 handles every bottom-bar selection set below.
        AudioRoomProvider.bottomBar(this)
            .setOnNavigationItemSelectedListener(
                ActivityRunnable(
                    this,
                    23
                )
            )
        // A restored index of 0 to 4 maps back to a tab id. Example: a saved 2 selects the music
        // tab; -1 from an unknown id selects nothing.
        if (savedInstanceState == null) {
            AudioRoomProvider.bottomBar(this).selectedItemId = CagR.id.tab_home
        } else {
            val lastSelectedPosition = savedInstanceState.getInt("lastSelectedPosition")
            if (lastSelectedPosition >= 0 && lastSelectedPosition < 5) {
                AudioRoomProvider.bottomBar(this).selectedItemId =
                    listOf(
                        CagR.id.tab_home, CagR.id.tab_book, CagR.id.tab_music,
                        CagR.id.tab_video, CagR.id.tab_plan
                    )[lastSelectedPosition]
            }
        }
        //隐藏计划栏目
        if (!AppUtils.isPlanEnabled()) {
            // Removing again after restoring the selection; removing an item that is no longer in
            // the menu leaves the menu unchanged.
            AudioRoomProvider.bottomBar(this).menu.removeItem(CagR.id.tab_plan)
        }
        //菜单更多处理
        moreHelper = MoreHelper(
            this.findDrawerLayout()!!,
            MoreMenuCallback(this),
            MoreDrawerCallback(this)
        )

        // Same deferral rule as onNewIntent: while the guide is pending the launch intent waits
        // for requestAppStart.
        if (tipPageConfig.isGuidePending()) {
            hasPendingIntent = true
            pendingIntent = intent
        } else {
            dealWithFcmIntent(intent)
        }

        com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(this)
        // The server and log views are removed from the layout.
        val tvServer = findViewById<TextView>(R.id.tv_server)
        val tvLog = findViewById<TextView>(R.id.tv_log)
        (tvServer.parent as ViewGroup).removeView(tvServer)
        (tvLog.parent as ViewGroup).removeView(tvLog)
        val nightMode = findViewById<SwitchCompat>(R.id.sc_more_night_mode)
        NightModeManager.observe(this, OnCreateNightModeObserver(nightMode, this))

        // The shared BackgroundUtil is created with needBatteryOptimization set. If the
        // ignore-battery-optimization permission is not granted, the flag is forced true even on
        // an existing instance.
        if (BackgroundUtil.instance == null) {
            BackgroundUtil.instance = BackgroundUtil().apply { needBatteryOptimization = true }
        }

        val context = ActivityUtils.getTopActivity() ?: Utils.getApp()
        if (!XXPermissions.isGranted(context, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")) {
            if (BackgroundUtil.instance == null) {
                BackgroundUtil.instance = BackgroundUtil().apply { needBatteryOptimization = true }
            }
            BackgroundUtil.instance!!.needBatteryOptimization = true
        }

        // BookDownloadManager follows this activity's lifecycle.
        lifecycle.addObserver(
            BookDownloadManager
        )
        // Indexing is restarted for each key stored in the "BookIndexing" preferences file.
        val indexingBooks = SPUtils.getInstance("BookIndexing").all
        indexingBooks.entries.forEach {
            BookIndexService.startIndexing(Utils.getApp(),
                it.key, null)
        }

        if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(this)) {
            NetworkUtils.registerNetworkStatusChangedListener(this)
        }
        // A one-time sequence upgrade while upgradeSeq is unset and READ_MEDIA_AUDIO is granted.
        // From API 30 the stored sequence is written again, unless it is empty, the permission is
        // missing, or a sequence is already found at Music/SEQUENCE.mp3; those cases return before
        // upgradeSeq is set. Below API 30 it is marked done without writing.
        with(tipPageConfig) {
            if (!upgradeSeq && d0_2.W() && PermissionUtils.isGranted("android.permission.READ_MEDIA_AUDIO")) {
                // 升级一次序列号
                val store = DeviceSequenceStore.instance
                if (Build.VERSION.SDK_INT >= 30) {
                    val sequence = store.readSequence()
                    if (TextUtils.isEmpty(sequence) || !PermissionUtils.isGranted("android.permission.READ_MEDIA_AUDIO")
                        || !TextUtils.isEmpty(
                            store.findSequence(
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                                    .absolutePath, "/SEQUENCE.mp3"
                            )
                        )
                    ) {
                        return
                    }
                    store.writeSequence(sequence)
                }
                upgradeSeq = true
            }
        }
    }

    /**
     * Saves the selected tab's index in the fixed tab list, or -1 if it is not in the list;
     * onCreate skips -1.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(
            "lastSelectedPosition",
            listOf(
                CagR.id.tab_home, CagR.id.tab_book, CagR.id.tab_music,
                CagR.id.tab_video, CagR.id.tab_plan
            ).indexOf(AudioRoomProvider.bottomBar(this).selectedItemId)
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * True while a notification route waits for an audio sync; cleared once the awaited album or
     * track is found.
     */
    private var waitingForSync = false

    /**
     * Type 1 completes a "hymnAll" route, and only for the two album names checked. Once both
     * album and track exist the wait ends; if the track count is above 0 the album opens and
     * ActionRunnable kind 6 runs 1 s later. Example: the track is found but the count is 0, so the
     * flag is cleared and nothing opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MediaEvent) {
        if (waitingForSync && event.type == 1 && (albumName == "shxg" || albumName == "jlsg")) {
            val album = AudioDataSource.get()
                .findAlbum(albumName!!)
            val track = AudioDataSource.get().findTrack(hymnId)
            if (album != null && track != null) {
                waitingForSync = false
                val trackCount = AudioDataSource.get().countTrack(track.rowId)
                if (trackCount != null && trackCount > 0) {
                    AudioDetailActivity.get(album)
                    ThreadUtils.runOnUiThreadDelayed(
                        ActionRunnable(
                            6,
                            album, track
                        ), 1000L
                    )
                }
            }
        }
        // Type 2 completes a "sermon" route: the album opens if found, and albumId and the flag
        // are cleared either way.
        if (waitingForSync && event.type == 2 && !albumId.isNullOrEmpty()) {
            val the_album = AudioDataSource.get()
                .findAlbum(albumId.toString())
            the_album?.let {
                AudioDetailActivity.get(it)
            }
            albumId = ""
            waitingForSync = false
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserStateEvent) {
        // Sticky events are removed as soon as they are handled, so registering again in onStart
        // does not redeliver them.
        EventBus.getDefault().removeStickyEvent(event)
        // The sync dialog appears for verified users and for invalid logins; confirming it goes
        // through DialogActionListener kind 4.
        if (UserContext.isVerified || UserContext.isLoginInvalid) {
            MoreUtils.showSyncDialog(
                this@MainActivity,
                DialogActionListener(
                    this@MainActivity,
                    4
                ), ClearHistoryAction(2),
            )
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SettingsChangedEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        // Locale and configuration are refreshed on the application context, not on this activity.
        AppUtils.refreshLocale(Utils.getApp())
        AppUtils.refreshConfiguration(Utils.getApp())
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: RefreshEvent) {
        // MainActivityTask kind 0 is posted to the UI thread, then the sticky event is removed.
        ThreadUtils.runOnUiThread(MainActivityTask(this, 0))
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: SyncRequestEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        // Same sync as a confirmed sync dialog.
        onUserAllowSync()
    }

    /** A link lookup that failed: the intent's own link is resolved, as when the lookup finds nothing. */
    fun onNewIntentResolved(intent: Intent) = getCustomDynamicLink(intent)

    /**
     * setIntent is not called, so getIntent() still returns the launch intent; the new one is
     * handled directly or held back while the guide is pending.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (tipPageConfig.isGuidePending()) {
            hasPendingIntent = true
            pendingIntent = intent
        } else {
            dealWithFcmIntent(intent)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result the FCM helper accepts subscribes the topics.
        if (FcmUtilKt.handleActivityResult(this, requestCode, null, false)) {
            FcmUtilKt.subscribeFcmTopics()
        }

        val updater = moreHelper.appUpdater
        // After request 90, the stop-use dialog appears when the installed version is below the
        // configured minimum.
        if (requestCode == 90) {
            // update
            if (updater.versionCode < updater.settings.minVersionCode) {
                updater.showStopUseDialog()
            }
        }
    }

    /**
     * Set by the first back press outside overlays; a second press while it is set finishes the
     * activity.
     */
    internal var backPressedOnce = false

    /**
     * Order: close an open start drawer; if armed, finish and stop playback and its notification;
     * pass back to overlay fragments; otherwise show a notice, arm, and post MainActivityTask kind
     * 1 after the timeout.
     */
    override fun onBackPressed() {
        if (this.findDrawerLayout()!!.isDrawerOpen(Gravity.START)) {
            this.findDrawerLayout()!!.closeDrawer(Gravity.START)
        } else {
            if (backPressedOnce) {
                finish()
                PlaybackController.service?.let {
                    it.player?.stop()
                    it.notificationHelper?.stop()
                }
                return
            }
            val f = supportFragmentManager.findFragmentById(android.R.id.content)
            if (f is AudioBaseFragment && f !is AudioHomeFragment ||
                f is VoiceRecognizeFragment || f is BookmarkFragment ||
                f is NoteFragment ||
                f is BaseJumpFragment || f is FullScreenFragment) {
                super.onBackPressed()
            } else {
                backPressedOnce = true
                ToastUtils.showShort(
                    R.string.home_back_notice
                )
                Handler().postDelayed(
                    MainActivityTask(this, 1),
                    CLEAR_BACK_PRESSED_TASK_TIMEOUT
                )
            }
        }
    }

    override fun onResume() {
        if (com.bumptech.glide.e.H()) {
            // 2 and 1 are AppCompatDelegate's MODE_NIGHT_YES and MODE_NIGHT_NO, set before
            // super.onResume.
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(2)
        } else {
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(1)
        }

        // 做主题变换
        com.bumptech.glide.e.T(this)
        z().c()
        // Orientation is locked to portrait on every resume.
        applyPortraitLock()
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Registering here delivers sticky events posted while the activity was stopped.
        EventBus.getDefault().register(this)
        with(Utils.getApp().getDatabasePath("audio.db")) {
            // When the audio database file exists, the rating dialog is dismissed, a
            // non-cancelable loading dialog is shown and the audio upgrade starts.
            if (this != null && exists()) {
                AppScoreManager().ratingDialog?.dismiss()
                val updateDialog = LoadingDialog(this@MainActivity)
                updateDialog.cancelable = false
                this@MainActivity.updateDialog = updateDialog
                updateDialog.showDialog()
                AudioUpdateUtil.getInstance().startUpgrade()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with the registration in onStart.
        EventBus.getDefault().unregister(this)
    }

    override fun onRefresh() {
        super.onRefresh()
        // Only when no track is current, the saved shuffle and repeat settings are applied to the
        // playback service and both changes are updated and broadcast.
        if (PlaybackController.currentTrack.rowId.isEmpty()) {
            val svc = PlaybackController.service
            if (svc != null) {
                val prefs = AppPrefs.instance
                svc.lastState = prefs.shuffleMode
                svc.repeatMode = prefs.repeatMode
                svc.updateForAction("org.ElvaNor.CAG.shufflemodechanged")
                svc.sendBroadcastAction("org.ElvaNor.CAG.shufflemodechanged")
                svc.updateForAction("org.ElvaNor.CAG.repeatmodechanged")
                svc.sendBroadcastAction("org.ElvaNor.CAG.repeatmodechanged")

                svc.playbackHandler?.apply {
                    // Removing message 9 before sending it leaves one queued copy, however often
                    // this runs.
                    removeMessages(9)
                    sendEmptyMessage(9)
                }
            }
        }
    }

    companion object {
        /**
         * Delay in milliseconds before MainActivityTask kind 1 runs after the first back press.
         */
        private const val CLEAR_BACK_PRESSED_TASK_TIMEOUT = 2000L
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun updateChatVisibility(activity: MainActivity) {
            val model = ChatAvailability.modelLiveData.value as ChatModel?
            val platform = model?.home?.platform
            // Acts only when the home chat model has no platform: d0_2.E is called with true on
            // the home chat container and the drawer's chat entry, each when present. A known
            // platform leaves both untouched here.
            if (platform.isNullOrEmpty()) {
                AudioRoomProvider.homeChatContainer(activity)?.let {
                    d0_2.E(it, true)
                }
                activity.findViewById<View>(
                    R.id.ll_more_chat
                )?.let {
                    d0_2.E(it, true)
                }
            }
        }
    }
}
