/*
 * Searches daily god word tracks for a keyword and shows them in a list, with a loading layout
 * that switches between loading, content, error and no-network views. setKeyword stores the
 * keyword, then either shows the no-network view or shows loading and asks the audio data source
 * to refresh its "dailyGodWord" search. applyResult(true) re-reads matching tracks from the local
 * track DAO and binds them to the adapter. applyResult(false) falls back to the error or
 * no-network view. trackMap indexes the bound tracks by rowId, so updateTrack can patch download
 * fields in place and repaint.
 */
package org.elvanor.audio.fragment

import android.content.res.Configuration

import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils

import com.blankj.utilcode.util.NetworkUtils
import app.room.cursor.ViewHelpers

import api.ApiClient

import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.AudioSearchAdapter
import org.elvanor.audio.R
import org.elvanor.base.BaseFragment

open class AudioSearchDailyGodWordFragment : BaseFragment() {
    /**
     * Holds the latest query result; queryDailyGodWordTracks replaces it, and it becomes null when
     * the DAO is null.
     */
    var tracks: ArrayList<Track>? = null

    private var adapter: AudioSearchAdapter? = null

    /**
     * The property setter would otherwise compile to setKeyword(String), the same JVM signature as
     * the setKeyword function below, so it is renamed.
     */
    @set:JvmName("setKeywordValue")
    var keyword: String? = null

    /**
     * Rebuilt on every successful applyResult; with duplicate rowIds the last track wins.
     */
    val trackMap: HashMap<String?, Track> = HashMap()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Does nothing before initData has created the adapter, or while the adapter has no popup.
        if (adapter != null && adapter!!.morePopup != null) {
            adapter!!.morePopup!!.k()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_audio_search
    }

    /**
     * Gives the same treatment to the first three children of the loading layout, skipping any
     * that are missing. Retry calls loadFromServer directly, without checking the network first.
     */
    final override fun initView() {
        val loadingLayout = ViewHelpers.loadingLayout(this)
        if (loadingLayout != null) {
            val view = loadingLayout.getChildAt(0)
            if (view != null) {
                d0_2.p0(SizeUtils.dp2px(120f), view)
            }
        }
        val loadingLayout1 = ViewHelpers.loadingLayout(this)
        if (loadingLayout1 != null) {
            val view = loadingLayout1.getChildAt(1)
            if (view != null) {
                d0_2.p0(SizeUtils.dp2px(120f), view)
            }
        }
        val loadingLayout2 = ViewHelpers.loadingLayout(this)
        if (loadingLayout2 != null) {
            val view = loadingLayout2.getChildAt(2)
            if (view != null) {
                d0_2.p0(SizeUtils.dp2px(120f), view)
            }
        }

        ViewHelpers.loadingLayout(this)?.setButtonRetryClickListener {
            loadFromServer()
        }
    }

    override fun initData() {
        tracks = ArrayList()
        adapter = AudioSearchAdapter(false)
        ViewHelpers.recyclerView(this)?.adapter = adapter

        // The id is the class simple name followed by the app source id.
        adapter?.setCurrentSourceId(AudioSearchDailyGodWordFragment::class.java.simpleName + AppUtils.getSourceId())
    }

    fun setKeyword(str: String?) {
        // Stored before the network check, so a later retry searches the same keyword.
        keyword = str
        if (!NetworkUtils.isConnected()) {
            ViewHelpers.loadingLayout(this)?.showNoWifi()
        } else {
            loadFromServer()
        }
    }

    override fun onDestroy() {
        if (adapter != null) {
            // Clears the adapter before the base teardown runs.
            adapter!!.clearTracks()
        }
        super.onDestroy()
    }

    fun applyResult(result: Boolean) {
        if (result) {
            // Runs even if the list is empty, so tracks always reflects the current keyword.
            queryDailyGodWordTracks()
            if (tracks != null && !tracks!!.isEmpty()) {
                ViewHelpers.loadingLayout(this)?.showContent()
                ViewHelpers.recyclerView(this)?.scrollToPosition(0)
                // The adapter is cleared before it gets the keyword and the new list. trackMap is
                // reset, so updateTrack only reaches tracks that are shown now.
                adapter?.clearTracks()
                adapter?.keyword = keyword
                adapter?.setTrackList(tracks!!)
                trackMap.clear()
                for (track in tracks!!) {
                    trackMap[track.rowId] = track
                }
            } else {
                // Reached when the DAO returns null or an empty list, for example a keyword with
                // no matches.
                showEmptyState()
            }
        } else {
            // A failed refresh shows the error view when NetworkUtils.isConnected() is true, and the no-wifi view
            // otherwise.
            showLoadingOrEmpty()
        }
    }

    /**
     * Changes only the downloaded and offline fields of the Track instance stored under the same
     * rowId. Tracks that are not listed are ignored. Afterwards the whole list is redrawn.
     */
    open fun updateTrack(track: Track?) {
        if (track == null) {
            return
        }
        if (trackMap[track.rowId] == null) {
            return
        }

        trackMap[track.rowId]?.downloaded = track.downloaded
        trackMap[track.rowId]?.offlineTitle = track.offlineTitle
        trackMap[track.rowId]?.offlineName = track.offlineName

        adapter?.notifyDataSetChanged()
    }

    open fun loadFromServer() {
        ViewHelpers.loadingLayout(this)?.showLoading()
        val activityTitleMap = ActivityTitleMap.titles
        // A null keyword is sent as the text "null", because toString on a null reference gives
        // that.
        AppUtils.logSearchEvent(1, keyword.toString())
        ApiClient.getAudioDataSource().refreshSearchResult("dailyGodWord", keyword.toString())
    }

    fun refreshLoadingState() {
        val loadingLayout = ViewHelpers.loadingLayout(this)
        if (loadingLayout == null || !loadingLayout.isErrorShown) {
            val group = ViewHelpers.loadingLayout(this)
            if (group != null) {
                group.getChildAt(0).visibility
            }
        }
        notifyAdapter()
    }

    fun showLoadingOrEmpty() {
        if (NetworkUtils.isConnected()) {
            showEmptyState()
        } else {
            ViewHelpers.loadingLayout(this)?.showNoWifi()
        }
    }

    /**
     * No separate empty view is used; the error view covers both no results and a failed refresh.
     */
    fun showEmptyState() {
        ViewHelpers.loadingLayout(this)?.showError()
    }

    open fun notifyAdapter() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * 查询每日神言
     */
    open fun queryDailyGodWordTracks() {
        val dataSource = ApiClient.getAudioDataSource()
        // The keyword is wrapped for a contains match: "peace" becomes "%peace%", and a null
        // keyword becomes "%null%". A null trackDao leaves tracks null.
        tracks = dataSource.trackDao?.searchDailyGodWord(dataSource.language, "%$keyword%") as ArrayList<Track>?
    }
}
