/*
 * Runs a tabbed search screen. The pager always holds a hymn tab and a lyrics tab, adds daily-word
 * and reading tabs when the data source has entries for them, and adds a sermon-transcript tab
 * unless AppUtils hides it. onQueryChanged stores the query, marks every tab as pending and asks
 * the tab layout to notify page selection. The selection listener then hands the query to the
 * selected tab and clears that tab's flag. Download-state events arrive through EventBus and are
 * routed by state code to the tab on screen, or to the tabs that match a track's type.
 */
package org.elvanor.audio.fragment

import api.ApiClient
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager3.adapter.FragmentStateAdapter
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.NetworkUtils
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import events.DownloadStateEvent
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2
import loading.getLoadingLayout
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioMusicController
import org.elvanor.audio.R as AudioR
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import views.DBUtil

class AudioWholeSearchFragment : AudioBaseFragment() {

    /**
     * Taken from the search view in initView, so it stays null until then; onQueryChanged before
     * that only sets the flags.
     */
    var tabLayout: SlidingTabLayout? = null
    /**
     * Tabs act on the query only when it is non-null and has a length above 0.
     */
    var searchQuery: String? = null
    /**
     * Each pending flag is set by onQueryChanged and cleared in onPageSelected once its tab has
     * been given the query.
     */
    var hymnSearchPending = false
    var lrcSearchPending = false
    var readingSearchPending = false
    var dailyGodWordSearchPending = false
    var sermonSearchPending = false
    /**
     * Set in initView from whether the data source's reading list is non-empty; it decides whether
     * the reading tab exists and gates every use of readingFragment.
     */
    var hasReading = false
    /**
     * Set in initView from whether the data source's daily word list is non-empty; it gates the
     * daily tab in the same way.
     */
    var hasDailyGodWord = false

    // Tab positions depend on which optional tabs were added in initView
    var readingIndex = 1
    /**
     * Set in initView to the lyrics position, for example 3 when both optional tabs exist (hymn 0,
     * daily 1, reading 2, lyrics 3, sermon 4).
     */
    var lrcIndex = 1
    /**
     * Reassigned in initView only when the sermon tab is added.
     */
    var sermonIndex = 1

    /**
     * Returns the hymn child only while the pager shows page 0; on any other page, or when the
     * fragment is not attached, it returns null and callers' safe calls do nothing.
     */
    val hymnFragment: AudioSearchHymnFragment?
        get() {
            if (context == null || !isAdded || isDetached) return null
            for (
            f in childFragmentManager.fragments) if (f is AudioSearchHymnFragment) {
                val pager = DBUtil.findViewPager(this)
                if (pager != null && pager.currentItem == 0) return f
            }
            return null
        }

    /**
     * Same pattern as hymnFragment, but it matches the pager's current page against lrcIndex.
     */
    val lrcFragment: AudioSearchLrcFragment?
        get() {
            if (context == null || !isAdded || isDetached) return null
            for (
            f in childFragmentManager.fragments) if (f is AudioSearchLrcFragment) {
                val pager = DBUtil.findViewPager(this)
                if (pager != null && pager.currentItem == lrcIndex) return f
            }
            return null
        }

    /**
     * Unlike the hymn, lyrics and sermon getters, this one ignores the current page. It returns
     * the first attached reading child, or null when hasReading is false or the adapter has not
     * created the tab yet.
     */
    val readingFragment: AudioSearchReadingFragment?
        get() {
            if (context == null || !isAdded || !hasReading || isDetached) return null
            for (
            f in childFragmentManager.fragments) if (f is AudioSearchReadingFragment) return f
            return null
        }

    val dailyGodWordFragment: AudioSearchDailyGodWordFragment?
        get() {
            if (context == null || !isAdded || !hasDailyGodWord || isDetached) return null
            for (
            f in childFragmentManager.fragments) if (f is AudioSearchDailyGodWordFragment) return f
            return null
        }

    /**
     * Matches the pager's current page against sermonIndex, like the lyrics getter.
     */
    val sermonTranscriptFragment: AudioSearchSermonTranscriptFragment?
        get() {
            if (context == null || !isAdded || isDetached) return null
            for (
            f in childFragmentManager.fragments) if (f is AudioSearchSermonTranscriptFragment) {
                val pager = DBUtil.findViewPager(this)
                if (pager != null && pager.currentItem == sermonIndex) return f
            }
            return null
        }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the view and adapter calls
     * below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(downloadStateEvent: DownloadStateEvent) {
        val pager = DBUtil.findViewPager(this)
        // Null when no pager is found, which sends state 4 into the non-hymn branch.
        val selectItem = pager?.currentItem
        when (downloadStateEvent.state) {
            // State 4 refreshes the controller's playlists, then the visible tab. With the daily
            // tab present, page 1 refreshes the daily tab and returns before the reading, lyrics
            // and sermon checks.
            4 -> {
                view?.findViewById<AudioMusicController>(AudioR.id.audio_music_controller)?.refreshPlaylists()
                if (selectItem == null || selectItem != 0) {
                    if (selectItem == 1 && hasDailyGodWord) {
                        dailyGodWordFragment?.refresh()
                        return
                    }
                    if (selectItem == readingIndex && hasReading) {
                        readingFragment?.refresh()
                    } else if (selectItem == lrcIndex) {
                        lrcFragment?.refresh()
                    } else if (selectItem == sermonIndex) {
                        sermonTranscriptFragment?.refresh()
                    }
                } else {
                    // The local copy reads the getter once; it is non-null only while page 0 is
                    // shown.
                    val hymnFragment = hymnFragment
                    hymnFragment?.adapter?.notifyDataSetChanged()
                }
            }
            // States 6 and 7 apply the event's result to the reading or daily tab only when that
            // tab exists, whichever page is selected.
            6 -> {
                if (hasReading) readingFragment?.applyResult(downloadStateEvent.result)
            }
            7 -> if (hasDailyGodWord) dailyGodWordFragment?.applyResult(downloadStateEvent.result)
            // State 5 routes the track by type: reading and daily-word tracks go to their tabs,
            // and any other type, null included, goes to every attached hymn and lyrics child
            // whatever the page.
            5 -> {
                val track = downloadStateEvent.track
                val type = track?.type
                if (type == "reading") readingFragment?.updateTrack(track) else if (type == "dailyGodWord") dailyGodWordFragment?.updateTrack(
                    track
                ) else {
                    // This repeats the getters' attachment guard before the child fragment manager
                    // is read.
                    if (context == null || !isAdded || isDetached) {
                        return
                    }
                    for (f in childFragmentManager.fragments) {
                        if (f is AudioSearchHymnFragment) {
                            val fragment = f
                            if (track != null) {
                                val trackMap = fragment.trackMap
                                // Only a track already in the hymn tab's map is patched in place
                                // and the list redrawn; an unknown rowId is ignored.
                                if (trackMap[track.rowId] != null) {
                                    trackMap[track.rowId]?.downloaded = track.downloaded
                                    trackMap[track.rowId]?.offlineTitle = track.offlineTitle
                                    trackMap[track.rowId]?.offlineName = track.offlineName
                                    fragment.adapter?.notifyDataSetChanged()
                                }
                            }
                        } else if (f is AudioSearchLrcFragment) f.updateTrack(track)
                    }
                }
            }
            else -> {}
        }
    }

    override fun getLayoutResId(): Int {
        return AudioR.layout.fragment_audio_whole_search
    }

    override fun initData() {}
    override fun initView() {
        AppUtils.setPageName(this, "\u97f3\u9891\u5168\u5c40\u641c\u7d22\u9875");
        // Both flags are read before the tabs are built, because they decide which tabs exist and
        // therefore every tab index.
        hasReading = ApiClient.getAudioDataSource().reading.isNotEmpty()
        hasDailyGodWord = ApiClient.getAudioDataSource().dailyGodWords.isNotEmpty()
        val searchView = DBUtil.findSearchView(this)
        searchView?.searchDbKey = 2
        DBUtil.findSearchView(this)?.setOnQueryTextListener(
            n_2(
                this, 0xa
            )
        )
        DBUtil.findSearchView(this)?.mImageViewArrow?.setOnClickListener(
            FragmentClickListener(
                this,
                2
            )
        )
        // The tab layout belongs to the search view, so a missing search view leaves tabLayout
        // null and the styling calls below are skipped.
        tabLayout = DBUtil.findSearchView(this)?.tabLayout
        tabLayout?.setIndicatorColor(ContextCompat.getColor(Utils.getApp(), R.color.main))
        tabLayout?.setTextSelectColor(if (com.bumptech.glide.e.H()) Color.parseColor("#D0D0D0") else Color.parseColor("#ff181E27"))
        tabLayout?.setTextUnselectColor(ContextCompat.getColor(Utils.getApp(), R.color.text3))
        // Falls back to a text size of 0f when the fragment has no context.
        tabLayout?.setTextsize(context?.resources?.getDimension(R.dimen.body2) ?: 0f)
        tabLayout?.setIndicatorCornerRadius(SizeUtils.dp2px(2f))
        // fragments and arrTitles are parallel lists whose order sets the page indices. For
        // example, with reading present, no daily word and the sermon tab shown: hymn 0, reading
        // 1, lyrics 2, sermon 3.
        val fragments = ArrayList<Fragment>()
        val arrTitles = ArrayList<String>()
        fragments.add(AudioSearchHymnFragment())
        arrTitles.add(Utils.getApp().getString(R.string.audio_tab_hymn))
        if (hasDailyGodWord) {
            fragments.add(AudioSearchDailyGodWordFragment())
            arrTitles.add(Utils.getApp().getString(R.string.audio_daily_god_word))
        }
        if (hasReading) {
            fragments.add(AudioSearchReadingFragment())
            arrTitles.add(Utils.getApp().getString(R.string.audio_readings))
            // Assigned right after the add, so it equals the reading tab's position.
            readingIndex = fragments.size - 1
        } else {
            // Without a reading tab this is 0, but the reading branch in onPageSelected also
            // requires hasReading, and page 0 is matched by the hymn branch first.
            readingIndex = 0
        }
        fragments.add(AudioSearchLrcFragment())
        arrTitles.add(Utils.getApp().getString(R.string.audio_tab_lrc))
        lrcIndex = fragments.size - 1
        if (!AppUtils.isSermonTabHidden()) {
            fragments.add(AudioSearchSermonTranscriptFragment())
            arrTitles.add(Utils.getApp().getString(R.string.audio_sermons))
            sermonIndex = fragments.size - 1
        }
        // createFragment returns the prebuilt instances from the list, and the getters later find
        // them through childFragmentManager once the adapter attaches them.
        DBUtil.findViewPager(this)?.setAdapter(object : FragmentStateAdapter(this) {
            override fun createFragment(i: Int): Fragment {
                return fragments[i]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        })
        // A limit of 5 is at least the largest possible tab count, so every tab can stay created
        // while another page is shown.
        DBUtil.findViewPager(this)?.setOffscreenPageLimit(5)
        tabLayout?.v(DBUtil.findViewPager(this), arrTitles)
        tabLayout?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            // The branches are checked in order: page 0 is hymn, page 1 is daily only when it
            // exists, then the reading, lyrics and sermon indices.
            override fun onPageSelected(i: Int) {
                if (i == 0) {
                    // The query is converted with the context before it is loaded; context!!
                    // assumes the fragment is still attached.
                    if (hymnSearchPending && ((searchQuery?.length ?: 0) > 0)) {
                        val hymnFragment = hymnFragment
                        hymnFragment?.loadHymnTracks(
                            d0_2.M(
                                context!!, searchQuery.toString()
                            )
                        )
                        // Unlike the other tabs, the hymn pending flag is cleared without the
                        // NetworkUtils.isConnected() check.
                        hymnSearchPending = false
                    }
                    // On every selection of page 0 the hymn list is redrawn, and the app bar is
                    // expanded with animation when the loading layout's check holds.
                    val hymnFragment = hymnFragment
                    if (hymnFragment != null) {
                        val view = view
                        val appBarLayout =
                            if (view != null) view.findViewById<View>(AudioR.id.app_bar) as AppBarLayout else null
                        val loadingLayout = hymnFragment.getLoadingLayout()
                        if (loadingLayout != null && loadingLayout.b() && appBarLayout != null
                        ) {
                            appBarLayout.setExpanded(true, true)
                        }
                        hymnFragment.adapter?.notifyDataSetChanged()
                    }
                } else if (i == 1 && hasDailyGodWord) {
                    if (dailyGodWordSearchPending && ((searchQuery?.length ?: 0) > 0)) {
                        val dailyGodWordFragment = dailyGodWordFragment
                        dailyGodWordFragment?.setKeyword(
                            if (context == null) null else d0_2.M(
                                context!!, searchQuery.toString()
                            )
                        )
                        // The flag is cleared only when NetworkUtils.isConnected() is true. Otherwise the keyword is
                        // applied again on the next selection of this tab.
                        if (NetworkUtils.isConnected()) {
                            dailyGodWordSearchPending = false
                        }
                    }
                    // The loading state is refreshed on every selection of the tab, even when no
                    // query is pending.
                    dailyGodWordFragment?.refreshLoadingState()
                } else if (i == readingIndex && hasReading) {
                    if (readingSearchPending && (searchQuery?.length ?: 0) > 0) {
                        readingFragment?.setKeyword(
                            d0_2.M(
                                context!!, searchQuery.toString()
                            )
                        )
                        // Follows the same offline rule as the daily tab: the flag stays set until
                        // a connected selection.
                        if (NetworkUtils.isConnected()) readingSearchPending = false
                    }
                    readingFragment?.refreshLoadingState()
                } else if (i == lrcIndex) {
                    // Uses the same pending-and-connectivity pattern for the lyrics tab.
                    if (lrcSearchPending && (searchQuery?.length ?: 0) > 0) {
                        lrcFragment?.setKeyword(
                            d0_2.M(
                                context!!, searchQuery.toString()
                            )
                        )
                        if (NetworkUtils.isConnected()) lrcSearchPending = false
                    }
                    lrcFragment?.refreshLoadingState()
                } else if (i == sermonIndex) {
                    // Uses the same pattern for the sermon tab.
                    if (sermonSearchPending && (searchQuery?.length ?: 0) > 0) {
                        sermonTranscriptFragment?.setKeyword(
                            d0_2.M(
                                context!!, searchQuery.toString()
                            )
                        )
                        if (NetworkUtils.isConnected()) sermonSearchPending = false
                    }
                    sermonTranscriptFragment?.refreshLoadingState()
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    /** A new query: every tab searches it again, the visible one at once, the others when shown. */
    fun onQueryChanged(query: String) {
        // All five flags are set even for absent tabs; the reading and daily flags are only read
        // when those tabs exist.
        searchQuery = query
        hymnSearchPending = true
        lrcSearchPending = true
        readingSearchPending = true
        dailyGodWordSearchPending = true
        sermonSearchPending = true
        // An empty query still leaves the flags set, but the length check in onPageSelected runs
        // no search, so the next non-empty query is what gets searched.
        tabLayout?.notifyPageSelected()
    }
}
