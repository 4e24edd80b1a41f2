/*
 * Searches hymn tracks in the local track DAO and shows them through an adapter, with no server
 * refresh and no network check. The adapter created in initData is attached in initView, so it is
 * bound only if initData has run first. loadHymnTracks queries, reorders the results by type,
 * hands them to the adapter and records them by rowId in trackMap.
 */
package org.elvanor.audio.fragment

import android.content.res.Configuration

import com.blankj.utilcode.util.d0_2

import com.blankj.utilcode.util.SizeUtils
import app.room.cursor.ViewHelpers

import api.ApiClient

import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.AudioSearchAdapter
import org.elvanor.audio.R
import org.elvanor.base.BaseFragment

class AudioSearchHymnFragment : BaseFragment() {
    private var tracks: ArrayList<Track>? = null

    var adapter: AudioSearchAdapter? = null

    /**
     * Entries are added on each search and are not removed here; a later search overwrites entries
     * with the same rowId.
     */
    internal val trackMap: HashMap<String?, Track> = HashMap()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Does nothing until initData has created the adapter, or while it has no popup.
        if (adapter != null && adapter!!.morePopup != null) {
            adapter!!.morePopup!!.k()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_audio_search
    }

    override fun initData() {
        adapter = AudioSearchAdapter(false)
        adapter!!.setCurrentSourceId(AudioSearchHymnFragment::class.java.simpleName + AppUtils.getSourceId())
    }

    override fun initView() {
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

        ViewHelpers.recyclerView(this)?.adapter = adapter
    }

    fun loadHymnTracks(keyword: String?) {
        val dataSource = ApiClient.getAudioDataSource()
        // A contains match: the keyword "grace" becomes "%grace%".
        tracks = dataSource.trackDao?.searchHymn(dataSource.language, "%$keyword%") as ArrayList<Track>
        val title = ActivityTitleMap.titles
        AppUtils.logSearchEvent(0, keyword.toString())
        if (tracks != null && !tracks!!.isEmpty()) {
            ViewHelpers.loadingLayout(this)?.showContent()
            val result = ArrayList<Track>()
            // All "shxg" tracks come first, then all "jlsg" tracks, each in query order; any other
            // type is dropped. For example, types [jlsg, other, shxg] give [shxg, jlsg]. If every
            // match has another type, the content view shows an empty list rather than the error
            // view.
            result.addAll(tracks!!.filter {
                it.type.equals("shxg")
            })

            result.addAll(tracks!!.filter {
                it.type.equals("jlsg")
            })
            adapter?.clearTracks()
            adapter?.setTrackList(result)
            adapter?.keyword = keyword
            adapter?.notifyDataSetChanged()
            ViewHelpers.recyclerView(this)?.scrollToPosition(0)
            // Only the reordered tracks that are shown are indexed.
            for (track in result) {
                trackMap[track.rowId] = track
            }
        } else {
            ViewHelpers.loadingLayout(this)?.showError()
        }
    }
}
