/*
 * Shows the recent-audio screen, either as a single hymns list or as a tabbed pager with one list
 * per available album type. initData picks the layout from three flags that are read from
 * AudioDataSource when the activity is built. Between onStart and onStop the activity is a
 * playback listener and an EventBus subscriber. Playback callbacks go to the music controller, and
 * a download event with state 4 refreshes the visible list.
 */
package org.elvanor.audio

import android.graphics.Color
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewpager3.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.d0_2
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import org.elvanor.audio.AudioRoom.AudioDataSource
import events.DownloadStateEvent
import app.lifecycle.AppHelper
import java.util.ArrayList
import java.util.HashMap
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.fragment.AudioRecentFragment
import org.greenrobot.eventbus.ThreadMode

open class AudioRecentActivity : AudioBaseMainActivity(){

    var fragment: AudioRecentFragment? = null
    /**
     * These flags are computed once, when the activity object is constructed, so data that changes
     * later does not switch the layout for this instance.
     */
    open val hasReadings: Boolean = AudioDataSource.getInstance().readings.isNotEmpty()
    open val hasDailyGodWord: Boolean = AudioDataSource.getInstance().dailyGodWords.isNotEmpty()
    /**
     * False whenever AppUtils reports sermons hidden, even if the data source has sermons.
     */
    val hasSermons: Boolean = !AppUtils.isSermonHidden() && AudioDataSource.getInstance().sermons.isNotEmpty()

    // Map of position -> Fragment for the ViewPager
    val fragmentsByPosition = HashMap<Int, Fragment>()

    // Album type per position
    val albumTypes = ArrayList<String>()

    // Tab title per position
    val tabTitles = ArrayList<String>()

    final override fun getLayoutId(): Int = R.layout.activity_audio_recent

    final override fun initViews() {}

    override fun initData() {
        // The pager is skipped only when all three flags are false. The fragment field is assigned
        // only on this path, so it stays null in pager mode.
        if (!hasReadings && !hasDailyGodWord && !hasSermons) {
            // Single "hymns" page — use a plain FrameLayout container
            val f = AudioRecentFragment()
            val args = Bundle()
            args.putString("albumType", "hymns")
            f.arguments = args
            fragment = f
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, f)
                .commit()
            // Show the container
            d0_2.w0(findViewById<FrameLayout>(R.id.fl_container))
        } else {
            // ViewPager + TabLayout
            d0_2.w0(AppHelper.findSlidingTabLayout(this))
            d0_2.w0(AppHelper.findViewPager(this))
            applyTabColors()
            setUpViewPager()
        }
    }

    // Styles the tab layout's indicator and texts
    fun applyTabColors() {
        AppHelper.findSlidingTabLayout(this)?.apply {
            setIndicatorColor(ContextCompat.getColor(this@AudioRecentActivity, ArchR.color.main))
        }
        // The selected text is a fixed light grey when com.bumptech.glide.e.H() returns true, and
        // the theme's text1 color otherwise.
        val selTxt = if (com.bumptech.glide.e.H()) Color.parseColor("#D0D0D0")
                      else ContextCompat.getColor(this, ArchR.color.text1)
        AppHelper.findSlidingTabLayout(this)?.apply {
            setTextSelectColor(selTxt)
        }
        AppHelper.findSlidingTabLayout(this)?.apply {
            setTextUnselectColor(ContextCompat.getColor(this@AudioRecentActivity, ArchR.color.text3))
        }
        AppHelper.findSlidingTabLayout(this)?.apply {
            // Falls back to size 0f when resources is null.
            setTextsize(this@AudioRecentActivity.resources?.getDimension(ArchR.dimen.body2) ?: 0f)
        }
        AppHelper.findSlidingTabLayout(this)?.apply {
            setIndicatorCornerRadius(SizeUtils.dp2px(2f))
        }
    }

    open fun setUpViewPager() {
        val fragmentTitles = tabTitles
        // Both lists are cleared first so that a repeated call does not append duplicate tabs.
        // fragmentTitles is the same list object as tabTitles, so the two stay index-aligned with
        // albumTypes.
        fragmentTitles.clear()
        albumTypes.clear()

        // Hymns always takes position 0, followed by daily word, readings and sermons in that
        // order when their flags hold. For example, with only hasReadings true, albumTypes becomes
        // [hymns, reading] and getItemCount returns 2.
        albumTypes.add("hymns")
        fragmentTitles.add(resources.getString(ArchR.string.audio_tab_hymn))

        if (hasDailyGodWord) {
            albumTypes.add("dailyGodWord")
            fragmentTitles.add(resources.getString(ArchR.string.audio_daily_god_word))
        }
        if (hasReadings) {
            albumTypes.add("reading")
            fragmentTitles.add(resources.getString(ArchR.string.audio_readings))
        }
        if (hasSermons) {
            albumTypes.add("sermon")
            fragmentTitles.add(resources.getString(ArchR.string.audio_sermons))
        }

        AppHelper.findViewPager(this).adapter = object : FragmentStateAdapter(this@AudioRecentActivity) {
            override fun createFragment(position: Int): Fragment {
                val albumType = albumTypes[position]
                val frag = AudioRecentFragment()
                val args = Bundle()
                args.putString("albumType", albumType)
                frag.arguments = args
                // Records each created page so onMessageEvent can find it by position. A page the
                // adapter creates again replaces the earlier entry.
                fragmentsByPosition[position] = frag
                return frag
            }

            override fun getItemCount(): Int = albumTypes.size
        }
        AppHelper.findViewPager(this).offscreenPageLimit = 2
        AppHelper.findSlidingTabLayout(this).v(AppHelper.findViewPager(this), fragmentTitles)
    }

    final override fun onCreate2() {}
    final override fun onServiceDisconnected() {}

    final override fun onMetaChangeReceived() {
        AppHelper.findMusicController(this)?.onMetaChangeReceived()
    }

    final override fun onPause2() {
        // Do nothing
    }

    final override fun onPlayStateChangeReceived() {
        AppHelper.findMusicController(this)?.onPlayStateChangeReceived()
    }

    final override fun onQueueChangeReceived() {
        AppHelper.findMusicController(this)?.refresh()
    }

    final override fun onRefresh() {
        // Do nothing
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadStateEvent) {
        val currentItem = AppHelper.findViewPager(this).currentItem
        // Only state 4 triggers a refresh. The single-page fragment and the pager page at
        // currentItem are both notified, and the safe calls skip whichever of them is null.
        if (event.state == 4) {
            AppHelper.findMusicController(this)?.onRefresh()
            fragment?.adapter?.notifyDataSetChanged()
            val currentFragment = fragmentsByPosition[currentItem] as AudioRecentFragment?
            currentFragment?.adapter?.notifyDataSetChanged()
        }
    }

    final override fun onResume() {
        super.onResume()
        AppHelper.findMusicController(this)?.updateTrackDisplay()
    }

    final override fun onStart() {
        super.onStart()
        // The listener and the subscription last only from onStart to onStop. The isRegistered
        // check avoids registering twice, which EventBus rejects with an exception.
        AudioBaseMainActivity.addListener(this)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    final override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        AudioBaseMainActivity.removeListener(this)
    }

    companion object {
        /**
         * Equals position 0, which hymns always occupies in the pager.
         */
        const val DEFAULT_TAB = 0
    }
}
