/*
 * Searches sermon transcripts by keyword on the server, then lists the matching local sermon
 * tracks, each with a highlighted transcript excerpt. loadFromServer stores each result's lines in
 * lrcMap under its chapter id and asks the track DAO for sermon tracks with those ids. It then
 * hands the tracks to the inner adapter, which reads lrcMap back by track.id while binding.
 * trackMap is rebuilt by rowId after each successful load. The adapter is created in initData, and
 * every use of it is null-safe, so a load run earlier shows nothing.
 */
package org.elvanor.audio.fragment

import androidx.core.view.isVisible

import com.blankj.utilcode.util.d0_2

import extensions.findFragmentLoadingLayout
import extensions.findRecyclerViewInFragment

import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.SermonTranscriptSearchResult
import org.elvanor.arch.api.util.request
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.AudioDetailAdapter
import org.elvanor.audio.Adapter.AudioSearchAdapter
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.plan.findMvIcon
import org.elvanor.plan.findSongIndexTextView
import org.elvanor.plan.findSongTitleTextView
import org.elvanor.plan.findSongTypeTextView
import org.elvanor.plan.tv_lrc

class AudioSearchSermonTranscriptFragment : AudioSearchLrcFragment() {

    // chapter id -> matched transcript lines returned by the search
    val lrcMap by lazy {
        HashMap<String, ArrayList<String>>()
    }

    private var adapter2: SearchLrcAdapter? = null

    override fun onDestroy() {
        adapter2?.clearTracks()
        super.onDestroy()
    }

    /**
     * Rebinds every row after the base class handles the track, so the per-row playing state set
     * in bindItem is redrawn.
     */
    override fun updateTrack(track: Track?) {
        super.updateTrack(track)
        adapter2?.notifyDataSetChanged()
    }

    override fun initData() {
        tracks = arrayListOf()
        adapter2 = SearchLrcAdapter()
        findRecyclerViewInFragment()?.adapter = adapter2
        // The source id is this class's name followed by AppUtils.getSourceId(), which keeps this
        // list's id apart from other lists.
        adapter2?.currentSourceId = "AudioSearchSermonTranscriptFragment" + AppUtils.getSourceId()
    }

    override fun loadFromServer() {
        findFragmentLoadingLayout()?.showLoading()
        request<List<SermonTranscriptSearchResult>, BaseModel<List<SermonTranscriptSearchResult>>> {
            call = { ApiClient.apiService.searchSermonTranscript(keyword.toString()) }
            // An empty server result or an empty database match both end in the empty state and
            // return before the adapter is touched, so its current list stays as it was.
            onSuccess = onSuccess@{ list ->
                if (list.isEmpty()) {
                    showEmptyState()
                    return@onSuccess
                }
                val id = ArrayList<String>()
                list.forEach { lrc ->
                    lrcMap[lrc.chapterId!!] = lrc.contents!!
                    id.add(lrc.chapterId!!)
                }
                // Load the local sermon tracks whose ids matched the transcript search
                val dataBase = AudioDataBase.getInstance()
                // Tracks are filtered by the database's lan as well as by the collected ids.
                tracks = dataBase.trackDao()?.getSermonTracks(dataBase.lan, id) as ArrayList<Track>
                if (tracks.isNullOrEmpty()) {
                    showEmptyState()
                    return@onSuccess
                }
                findFragmentLoadingLayout()?.showContent()
                findRecyclerViewInFragment()?.scrollToPosition(0)

                // Clearing and then setting the list, and refilling trackMap from the same tracks,
                // keeps the rows and the rowId lookup in step.
                adapter2?.clearTracks()
                adapter2?.keyword = keyword
                adapter2?.setTrackList(tracks!!)
                trackMap.clear()
                tracks!!.forEach { track ->
                    trackMap[track.rowId] = track
                }
            }
            onError = { _, _ ->
                showLoadingOrEmpty()
            }
        }
        // Logged once for each load, right after the request is started, whether or not it later
        // succeeds.
        AppUtils.trackEvent(4, keyword.toString())
    }

    inner class SearchLrcAdapter : AudioSearchAdapter(false) {

        override fun bindItem(holder: ScreenViewHolder, position: Int) {
            // A position equal to trackList.size is a row past the last track (for 3 tracks,
            // position 3), and it gets no binding.
            if (position == trackList.size) {
                return
            }
            val trackViewHolder = holder as AudioDetailAdapter.TrackViewHolder
            val track = trackList[position]
            holder.findSongIndexTextView().text = track.orderNumberInt.toString()
            holder.findSongTitleTextView().text = track.title
            holder.findMvIcon().isVisible = false
            holder.tv_lrc.maxLines = 4
            d0_2.w0(holder.tv_lrc)
            // Only the first matched line stored for the track's id is highlighted; with no entry
            // the text is an empty string.
            holder.tv_lrc.text = (AudioMethodUtil.instance as AudioMethodUtil).highlightMatches(
                lrcMap[track.id]?.get(0)?.toString() ?: "", keyword.toString()
            )
            holder.findSongTypeTextView().text = track.albumTitle
            trackViewHolder.updateDownloadStatus(track.downloaded)
            trackViewHolder.updatePlayingState(track.rowId)
        }
    }
}
