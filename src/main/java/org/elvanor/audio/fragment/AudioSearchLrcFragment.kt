/*
 * Searches song lyrics by keyword and lists the local tracks whose lyrics matched, with the
 * keyword highlighted in each lyric line. initData installs the adapter first. loadFromServer then
 * sends the keyword to the lyric search, stores each hit's lyric text in lrcMap under its hymn id,
 * and loads the tracks for those ids from the local database in the current language. Binding
 * reads the lyric back from lrcMap by track id, so the map must be filled before the list is
 * handed to the adapter.
 */
package org.elvanor.audio.fragment

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.bumptech.glide.e
import app.room.cursor.ViewHelpers
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.AudioLrcContent
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.AudioDetailAdapter
import org.elvanor.audio.Adapter.AudioSearchAdapter
import org.elvanor.audio.AudioRoom.AudioRepository
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.plan.PlanViewUtils

open class AudioSearchLrcFragment : AudioSearchDailyGodWordFragment() {

    var lrcAdapter: SearchLrcAdapter? = null
    /**
     * Maps a hymn id to the lyric text returned by the search; bindItem reads it using the track
     * id, so the two id spaces must match.
     */
    private val lrcMap: HashMap<String, String> by lazy { HashMap<String, String>() }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_audio_search
    }

    override fun initData() {
        tracks = ArrayList<Track>()
        lrcAdapter = SearchLrcAdapter()
        ViewHelpers.findRecyclerView(this)?.adapter = lrcAdapter
        // The class name is prefixed to the generated source id so this adapter's id differs from
        // other search adapters.
        lrcAdapter?.setCurrentSourceId("AudioSearchLrcFragment" + AppUtils.prepareAdapterSourceId())
    }

    /**
     * [SearchLrcAdapter] 继承自 [AudioSearchAdapter]，展示歌词命中的曲目并高亮关键词。
     */
    inner class SearchLrcAdapter : AudioSearchAdapter(false) {
        override fun bindItem(holder: ScreenViewHolder, position: Int) {
            // 末尾位置不对应曲目
            if (position == trackList.size) return
            holder as AudioDetailAdapter.TrackViewHolder

            val track = trackList[position] as Track
            PlanViewUtils.findSongIndexTextView(holder).setText(track.orderNumberInt.toString())
            PlanViewUtils.findSongTitleTextView(holder).setText(track.title)

            // The MV icon shows only when the track has a non-empty video id.
            PlanViewUtils.findMvIcon(holder).setVisibility(if (TextUtils.isEmpty(track.getVideoId())) View.GONE else View.VISIBLE)

            val tvLyrics = PlanViewUtils.findLyricsTextView(holder)
            d0_2.w0(tvLyrics)
            // The whole lyric snippet stored for this track is shown, with spans applied wherever
            // the current keyword occurs.
            PlanViewUtils.findLyricsTextView(holder).setText(AudioMethodUtil.getInstance().applyHighlightSpans(lrcMap[track.getId()].toString(), keyword.toString()))
            PlanViewUtils.findSongTypeTextView(holder).setText(track.getAlbumTitle())

            // Download and playing state are re-read on every bind, so notifyAdapter and
            // updateTrack refresh them with a full rebind.
            holder.updateDownloadStatus(track.getDownloaded())
            holder.updatePlayingState(track.rowId)
        }

        override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
            // All positions go through bindItem, which returns early for the trailing position.
            bindItem(holder as ScreenViewHolder, position)
        }
    }

    override fun loadFromServer() {
        ViewHelpers.findLoadingLayout(this@AudioSearchLrcFragment)?.j()
        e.N<List<AudioLrcContent>, BaseModel<List<AudioLrcContent>>> {
            loader = { ApiClient.service.searchLrc(keyword.toString()) }
            onFinish = {
                if (it.isEmpty()) {
                    showEmptyState()
                } else {
                    val ids: MutableList<String?> = ArrayList<String?>()
                    for (c in it) {
                        // Every search hit adds its id to the query list, and duplicate ids
                        // overwrite the earlier lyric text.
                        val hymnId = c.hymnId!!
                        lrcMap[hymnId] = c.content.toString()
                        ids.add(hymnId)
                    }
                    // 按当前语言从本地库取出命中歌词的曲目
                    val repository = AudioRepository.instance
                    tracks = repository.trackDao?.queryLrcTracks(repository.lan, ids) as ArrayList<Track>
                    // This is true only when tracks is non-null and has at least one element.
                    if (tracks?.isNullOrEmpty() == false) {
                        ViewHelpers.findLoadingLayout(this@AudioSearchLrcFragment)?.h()
                        ViewHelpers.findRecyclerView(this@AudioSearchLrcFragment)?.scrollToPosition(0)
                        // The old list is cleared and the keyword set before the new list is
                        // attached, so rows bind with the new search term.
                        lrcAdapter?.clearTracks()
                        lrcAdapter?.keyword = keyword
                        lrcAdapter?.setTrackList(tracks!!)
                        // 替换完整列表后重建 row_id -> track 索引。
                        trackMap.clear()
                        tracks!!.forEach { track ->
                            trackMap[track.rowId] = track
                        }
                    } else {
                        showEmptyState()
                    }
                }
            }
            onError = { _, _ ->
                showLoadingOrEmpty()
            }
        }
        // The keyword is logged with event code 3 on each loadFromServer call, whatever the
        // result.
        AppUtils.logEvent(3, keyword.toString())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        lrcAdapter?.morePopup?.k()
    }

    override fun onDestroy() {
        lrcAdapter?.clearTracks()
        super.onDestroy()
    }

    override fun notifyAdapter() {
        lrcAdapter?.notifyDataSetChanged()
    }

    /**
     * After the base update, the whole list is rebound so state shown per row, such as playing or
     * downloaded, stays current.
     */
    override fun updateTrack(track: Track?) {
        super.updateTrack(track)
        lrcAdapter?.notifyDataSetChanged()
    }
}
