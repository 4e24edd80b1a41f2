/*
 * Shows search results through the AudioDetailAdapter base, mapping each position directly to a
 * trackList index and stopping at position trackList.size. setTrackList may reverse the incoming
 * list before handing it to the base. bindItem numbers each row, highlights keyword matches in the
 * title and hands download and playing state to the base holder. playTrackAt plays the tapped
 * result as a one-track queue and then restores the play mode. Sorting reads two different stored
 * preferences: isPlaylistSortByAsc for numbering and sortByAsc in "Audio" for list order.
 */
package org.elvanor.audio.Adapter

import android.text.TextUtils
import com.blankj.utilcode.util.PreferencesDelegate
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.google.android.gms.measurement.internal.a_2
import app.helper.AppViewUtils
import java.util.Collections
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.SongHelper.AudioSync
import org.elvanor.audio.config.AudioDataConfig
import org.elvanor.plan.PlanViewUtils
import app.music.PlaybackController

open class AudioSearchAdapter(
    val reverseOrder: Boolean = false
) :
    AudioDetailAdapter(dragMode = false) {

    /**
     * A null keyword reaches highlightMatches as the string "null", because toString() is called
     * on the nullable value.
     */
    var keyword: String? = null

    override fun bindItem(holder: ScreenViewHolder, position: Int) {
        // footer row
        if (position == trackList.size) return

        val trackHolder = holder as AudioDetailAdapter.TrackViewHolder

        if (AudioDataConfig.instance == null) {
            AudioDataConfig.instance = AudioDataConfig()
        }


        // With isPlaylistSortByAsc set and reverseOrder true, numbers count down from itemCount -
        // 1; for example, with itemCount 11, position 0 shows 10. Otherwise numbering is the
        // 1-based position.
        val isSortByAsc = SPUtils.getInstance("").getBoolean("isPlaylistSortByAsc", false)
        val newPosition = if (isSortByAsc && this.reverseOrder) {
            this.itemCount - (position + 1)
        } else {
            position + 1
        }

        val track = trackList[position]

        // isSpecialType, from the base, decides whether the track's own orderNumberInt replaces
        // the computed number.
        val indexTextView = PlanViewUtils.findSongIndexTextView(holder)
        //是否要显示分类序号
        if (!isSpecialType(track)) {
            indexTextView.text = newPosition.toString()
        } else {
            indexTextView.text = track.orderNumberInt.toString()
        }

        //歌名
        val songTitle = PlanViewUtils.findSongTitleTextView(holder)
        val rawText = track.title
        if (AudioMethodUtil.instance == null) {
            AudioMethodUtil.instance = AudioMethodUtil()
        }
        // The title is rebuilt on every bind with matches of the keyword highlighted; other rows
        // use no cached text.
        songTitle.text =
            AudioMethodUtil.highlightMatches(rawText, keyword.toString())

        val songType = PlanViewUtils.findSongTypeTextView(holder)
        songType.text = AudioSync.getAlbumName(track)

        // Set download status
        trackHolder.updateDownloadStatus(track.downloaded)

        // Set state for playing
        trackHolder.updatePlayingState(track.rowId)

        // Set state for mv
        PlanViewUtils.findMvIcon(holder).visibility =
            if (TextUtils.isEmpty(track.videoId)) View.GONE else View.VISIBLE
    }

    /**
     * Turns list shuffle off first. If the tapped track is already current and this source is
     * playing, playback resumes; otherwise, including the same track from another source, a
     * one-item queue is played from index 0 under currentSourceId.
     */
    final override fun playTrackAt(position: Int) {

        if (AudioDataConfig.instance == null) {
            AudioDataConfig.instance = AudioDataConfig()
        }
        AudioDataConfig.setListShuffle(false)

        val track = trackList[position]

        if (PlaybackController.currentTrack.rowId == track.rowId) {
            val musicService = PlaybackController.service
            if (PlaybackController.playlistId == currentSourceId) {
                PlaybackController.resumePlayback()
            } else {
                val tracks = AppViewUtils.singletonList2(track) as MutableList<Track>

                val musicService = PlaybackController.service
                PlaybackController.playQueue(
                    tracks, 0, false, currentSourceId,
                    a_2.g(R.string.audio_search_result, "activityOrAppContext.getString(resId)")
                )
            }
        } else {
            val tracks = AppViewUtils.singletonList2(track) as MutableList<Track>

            val musicService = PlaybackController.service
            PlaybackController.playQueue(
                tracks, 0, false, currentSourceId,
                a_2.g(R.string.audio_search_result, "activityOrAppContext.getString(resId)")
            )
        }


        // 恢复重复播放设置
        if (AudioMethodUtil.instance == null) {
            AudioMethodUtil.instance = AudioMethodUtil()
        }
        // restorePlayMode runs on both paths, after the new queue or the resume has been issued.
        AudioMethodUtil.restorePlayMode()
    }

    /**
     * When the stored sortByAsc and reverseOrder are both true, the caller's list is reversed in
     * place, so the caller sees the reversed order too.
     */
    final override fun setTrackList(trackList: ArrayList<Track>) {
        val sortByAsc: Boolean by PreferencesDelegate("sortByAsc", false, "Audio")
        if (sortByAsc && this.reverseOrder) {
            //降序排列
            Collections.reverse(trackList)
        }
        super.setTrackList(trackList)
    }

    /**
     * Empties the base list in place and redraws, so any code holding the same list sees it
     * emptied.
     */
    fun clearTracks() {
        trackList.clear()
        notifyDataSetChanged()
    }

    /**
     * All binding goes to bindItem, including the footer position, for which bindItem returns
     * early.
     */
    override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
