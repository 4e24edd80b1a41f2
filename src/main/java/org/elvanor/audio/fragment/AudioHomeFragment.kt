/*
 * Hosts two child pages, an AudioFragment at position 0 and a MineFragment at position 1, through
 * a FragmentStateAdapter, and styles their tabs. Lifecycle hooks drive the data: resuming or being
 * shown refreshes server data when connected and may restart the sync job, while being hidden
 * uploads local audio data when sync is allowed and enabled. A main-thread EventBus handler reacts
 * to DownloadStateEvent state codes by refreshing child lists or scheduling AudioHomeTask. On view
 * creation it may ask once for the battery optimization exemption.
 */
package org.elvanor.audio.fragment

import android.content.ContextWrapper
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager3.adapter.FragmentStateAdapter
import app.search.BackgroundUtil
import org.elvanor.audio.AudioRoom.AudioDataSource
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ActivityUtils
import api.ApiClient
import com.bumptech.glide.c_2
import com.google.android.gms.measurement.internal.a_2
import com.hjq.permissions.XXPermissions
import app.config.AppPrefs
import androidx.core.content.ContextCompat
import events.DownloadStateEvent
import app.ui.listener.MenuClickListener
import app.tasks.TaskHolder
import org.elvanor.arch.base.Callback
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioFileHelper
import org.elvanor.audio.SongHelper.AudioSync
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.music.PlaybackController
import services.AppService
import services.MoreService

class AudioHomeFragment : AudioBaseFragment(), Callback {

    /**
     * Returns the MineFragment child only while the current item of the object from e.D(this) is
     * 1, the position the adapter in initView gives MineFragment; otherwise it returns null even
     * if that fragment exists.
     */
    fun getMineFragment(): MineFragment? {
        for (f in childFragmentManager.fragments) {
            if (f is MineFragment) {
                val vp = com.bumptech.glide.e.D(this)
                if (vp?.currentItem == 1) {
                    return f
                }
            }
        }
        return null
    }

    /**
     * Returns null at once when the fragment has no host; otherwise it matches the AudioFragment
     * child only while the current item is 0.
     */
    fun getAudioFragment(): AudioFragment? {
        if (host == null) {
            return null
        }
        for (f in childFragmentManager.fragments) {
            if (f is AudioFragment) {
                val vp = com.bumptech.glide.e.D(this)
                if (vp?.currentItem == 0) {
                    return f
                }
            }
        }
        return null
    }

    /**
     * Hiding uploads data and turns off edit mode in the mine list. Showing refreshes server data
     * and restarts sync only when no sync job is active.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            if (NetworkUtils.isConnected() && AudioSync.isSyncAllowed() && AudioSync.isSyncEnabled()) {
                AudioSync.uploadAudioData(false, null, null)
            }
            getMineFragment()?.adapter?.setEditMode(false)
        } else {
            if (NetworkUtils.isConnected()) {
                AudioDataSource.getInstance().refreshServerData(false)
            }
            val syncJob = AudioSync.syncJob
            if ((syncJob == null || !syncJob.isActive) && NetworkUtils.isConnected()
                && AudioSync.isSyncAllowed() && AudioSync.isSyncEnabled()
            ) {
                // Restart the sync at most once every ten minutes
                if (AudioSync.lastSyncTime == -1L ||
                    System.currentTimeMillis() - AudioSync.lastSyncTime > 10 * 60 * 1000
                ) {
                    // A lastSyncTime of -1 means no earlier start. A start 5 minutes ago gives
                    // 300000 ms, which is not above 600000, so nothing restarts. The time is
                    // stored before initSyncJob runs.
                    AudioSync.lastSyncTime = System.currentTimeMillis()
                    AudioSync.initSyncJob()
                }
            }
        }
    }

    /**
     * Only states 1, 4 and 9 are handled; any other state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadStateEvent) {
        when (event.state) {
            // With pending new songs, AudioHomeTask mode 0 runs after 1000 ms; otherwise the
            // loading or error state is shown right away.
            1 -> {
                if (event.needsRefresh) {
                    getAudioFragment()?.refreshAdapter(false)
                }
                if (AudioDataSource.getInstance().hasNewSongs) {
                    ThreadUtils.runOnUiThreadDelayed(AudioHomeTask(this, 0), 1000L)
                } else {
                    com.bumptech.glide.e.r(this)?.let { showLoadingOrError(it) }
                }
            }
            4 -> {
                // Only item 1 of the home adapter is redrawn, not the whole list.
                getAudioFragment()?.homeAdapter?.notifyItemChanged(1)
                com.bumptech.glide.e.l(this)?.refreshPlaylists()
            }
            // Schedules AudioHomeTask mode 1 after the same 1000 ms delay.
            9 -> ThreadUtils.runOnUiThreadDelayed(AudioHomeTask(this, 1), 1000L)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_audio_home
    }

    /**
     * Callback completion needs no action in this fragment.
     */
    override fun onCompleted() {
    }

    override fun onResume() {
        super.onResume()
        // A non-empty rowId means a current track exists, so refresh() runs; otherwise only the
        // song info is updated.
        if (PlaybackController.getCurrentTrack().rowId.isNotEmpty()) {
            com.bumptech.glide.e.l(this)?.refresh()
        } else {
            com.bumptech.glide.e.l(this)?.updateSongInfo()
        }
        // Pending new songs take priority over the NetworkUtils.isConnected() branch. When neither applies, the
        // loading or error state is shown instead.
        if (AudioDataSource.getInstance().hasNewSongs) {
            if (NetworkUtils.isConnected()) {
                // The server refresh needs a connection, but the adapter refresh below runs either
                // way.
                AudioDataSource.getInstance().refreshServerData(false)
            }
            getAudioFragment()?.refreshAdapter(false)
            com.bumptech.glide.e.r(this)?.h()
        } else if (NetworkUtils.isConnected()) {
            com.bumptech.glide.e.r(this)?.j()
            AudioDataSource.getInstance().refreshServerData(false)
        } else {
            com.bumptech.glide.e.r(this)?.let { showLoadingOrError(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates the BackgroundUtil singleton with shouldPrompt set to true when none exists yet.
        if (BackgroundUtil.instance == null) {
            val backgroundUtil = BackgroundUtil()
            backgroundUtil.shouldPrompt = true
            BackgroundUtil.instance = backgroundUtil
        }

        // Falls back to Utils.getApp() when ActivityUtils.getTopActivity() is null, so the permission check always gets a
        // context argument.
        var context: ContextWrapper? = ActivityUtils.getTopActivity()
        if (context == null) {
            context = Utils.getApp()
        }

        // Ask once for the battery optimization exemption if it is not granted yet
        if (
            !XXPermissions.isGranted(
                context,
                "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"
            )
            && activity != null
            && TextUtils.isEmpty(requireActivity().intent.getStringExtra("type"))
        ) {
            // Repeats the creation check so that the !! on the next line finds an instance.
            if (BackgroundUtil.instance == null) {
                val backgroundUtil = BackgroundUtil()
                backgroundUtil.shouldPrompt = true
                BackgroundUtil.instance = backgroundUtil
            }
            val backgroundUtil = BackgroundUtil.instance!!

            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs()
            }
            // A stored bgPlayPrompt of 0, which is also the default when the key is missing,
            // allows the request. Clearing shouldPrompt afterwards stops a second request while
            // this BackgroundUtil instance lives.
            val bgPlayPrompt = SPUtils.getInstance("").getInt("bgPlayPrompt", 0)
            if (bgPlayPrompt == 0) {
                if (backgroundUtil.shouldPrompt && ActivityUtils.getTopActivity() != null) {
                    XXPermissions.with(ActivityUtils.getTopActivity())
                        .permission("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                        .request(AudioFileHelper())
                    backgroundUtil.shouldPrompt = false
                }
            }
        }

    }


    /**
     * Search and settings icons get AudioHomeClickListener modes 0 and 1. When e.H() is true, the
     * selected tab text uses a fixed parsed color instead of the text1 resource.
     */
    override fun initView() {
        val ivSearch = activity?.findViewById<ImageView>(
            (if (TaskHolder.lookupInstance(
                    AppService::class.java
                ) != null
            ) R.id.iv_audio_search else null)!!
        )
        val ivSetting = activity?.findViewById<ImageView>(
            (if (TaskHolder.lookupInstance(
                    AppService::class.java
                ) != null
            ) R.id.iv_audio_setting else null)!!
        )
        ivSearch?.setOnClickListener(AudioHomeClickListener(this, 0))
        ivSetting?.setOnClickListener(AudioHomeClickListener(this, 1))

        com.bumptech.glide.e.z(this)?.indicatorColor =
            ContextCompat.getColor(Utils.getApp(), R.color.main)
        val selcectedColor = if (com.bumptech.glide.e.H()) {
            Color.parseColor("#D0D0D0")
        } else {
            ContextCompat.getColor(Utils.getApp(), R.color.text1)
        }
        com.bumptech.glide.e.z(this)?.textSelectColor = selcectedColor
        com.bumptech.glide.e.z(this)?.textUnselectColor =
            ContextCompat.getColor(Utils.getApp(), R.color.text3)
        // A missing context gives a text size of 0f.
        com.bumptech.glide.e.z(this)?.setTextsize(context?.resources?.getDimension(R.dimen.body2) ?: 0f)
        com.bumptech.glide.e.z(this)?.indicatorCornerRadius = SizeUtils.dp2px(2f).toFloat()

        // Position 0 creates an AudioFragment and any other position a MineFragment. The count of
        // 2 means only positions 0 and 1 occur, which the two lookup methods above rely on.
        com.bumptech.glide.e.D(this)?.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    AudioFragment()
                } else MineFragment()
            }

            override fun getItemCount(): Int {
                return 2
            }
        }
        val strings = listOf<CharSequence>(
            a_2.g(R.string.audio_tab_library, "activityOrAppContext.getString(resId)"),
            a_2.g(R.string.audio_tab_mine, "activityOrAppContext.getString(resId)")
        )
        // With two pages, a limit of 2 covers both of them.
        com.bumptech.glide.e.D(this)?.setOffscreenPageLimit(2)
        // Titles are listed in adapter order, library then mine, so each tab names its page.
        com.bumptech.glide.e.z(this)?.v(com.bumptech.glide.e.D(this), strings)
        com.bumptech.glide.e.r(this)?.setButtonRetryClickListener(MenuClickListener(6))
    }

    override fun initData() {
        // FragmentActionTask mode 0 is passed to c_2.W only when a MoreService instance is found.
        if (TaskHolder.lookupInstance(MoreService::class.java) != null) {
            c_2.W(this, FragmentActionTask(this, 0))
        }
    }
}
