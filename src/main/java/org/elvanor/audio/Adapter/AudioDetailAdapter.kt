/*
 * A RecyclerView adapter that lists an album's or playlist's tracks, with an optional spacer row
 * after the last track. Each row shows a number, title, album name and playback state, plus the
 * download and MV state outside playlist mode. Tapping a row starts or resumes playback through
 * PlaybackController, and the three-dot icon opens a menu object that all rows share. Binding
 * reads album, currentSourceId, isSortDescending and the playback state when it runs, but only
 * assigning trackList refreshes the rows. Changes to the other values show after the next refresh.
 */
package org.elvanor.audio.Adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ActivityUtils
import app.config.AppPrefs
import app.events.AudioRoomProvider
import media.MediaHelper
import app.music.PlaybackController
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioDetailActivity
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioSync
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.popup.AudioDetailMoreDialog
import org.elvanor.audio.popup.AudioDetailMorePopup
import org.elvanor.plan.findDownloadStatusIcon
import org.elvanor.plan.findEqualizerView
import org.elvanor.plan.findMvIcon
import org.elvanor.plan.findPrepareProgressBar
import org.elvanor.plan.findSongIndexTextView
import org.elvanor.plan.findSongTitleTextView
import org.elvanor.plan.findSongTypeTextView
import org.elvanor.plan.findThreeDotIcon

/**
 * In playlist mode there is no spacer row, rows skip the download and MV update, and the three-dot
 * icon opens a popup instead of a dialog.
 */
open class AudioDetailAdapter @JvmOverloads constructor(val isPlaylistMode: Boolean = false) :
    RecyclerView.Adapter<ScreenViewHolder>() {

    /** The search lists' form: [dragMode] false, rows not reordered by dragging. */
    constructor(dragMode: Boolean, isPlaylistMode: Boolean = false) : this(isPlaylistMode)

    /**
     * A non-empty rowId makes row taps queue trackList under this album and lets rows match the
     * playing playlist.
     */
    var album: Album? = null
    /**
     * Gets the row position when a row's clear icon is tapped; while it is null those taps do
     * nothing.
     */
    var mediaHelper: MediaHelper? = null
    /**
     * Shared by all rows: built on the first three-dot tap and dropped when it reports a result.
     */
    var moreDialog2: AudioDetailMoreDialog? = null
    var morePopup: AudioDetailMorePopup? = null
    /**
     * Time in milliseconds of the last three-dot tap outside playlist mode, used to ignore taps
     * that come too close together.
     */
    var lastUpdateTime: Long = 0

    /**
     * Only set when a non-empty list is assigned, so an empty list keeps the previous value; while
     * true, rows are numbered in list order whatever the sort setting.
     */
    var isSermonList: Boolean = false
    /**
     * Renamed for Java so the setter does not clash with the open setTrackList method below.
     */
    @set:JvmName("putTrackList")
    var trackList = ArrayList<Track>()
        set(value) {
            field = value
            notifyDataSetChanged()
            if (value.size > 0) {
                isSermonList = value[0].type == "sermon"
            }
        }

    var isSortDescending = false

    /**
     * Worked out once, when the adapter is built; a null DAO gives false.
     */
    private val isPlayingAlbum = AudioRoomProvider.getAudioRoom().songSheetDao
        ?.findById(PlaybackController.playlistId) != null
    /**
     * A snapshot of the top activity when the adapter is built; it is not updated later.
     */
    private val isInAudioActivity = ActivityUtils.getTopActivity() is AudioDetailActivity

    /**
     * A second playlist id that counts as "this list" when rows decide whether they hold the
     * playing track.
     */
    var currentSourceId = ""

    companion object {
        const val TYPE_TRACK = 0

        fun isSpecialType(it: Track): Boolean {
            return it.type == "shxg" || it.type == "jlsg"
        }
    }

    override fun getItemCount(): Int {
        // The extra position outside playlist mode is the spacer row.
        return if (isPlaylistMode) trackList.size else trackList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // View type 1 is the spacer; in playlist mode no position reaches trackList.size.
        return if (position == trackList.size) 1 else TYPE_TRACK
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ScreenViewHolder {
        return if (type == TYPE_TRACK) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_audio_element, parent, false)
            TrackViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)
            val holder = FootViewHolder(v)
            val height = SizeUtils.dp2px(60F)

            // -1 is MATCH_PARENT, so the spacer spans the full width at a fixed 60dp height.
            v.layoutParams = LinearLayoutCompat.LayoutParams(-1, height)
            holder
        }
    }

    inner class TrackViewHolder(v: View) : ScreenViewHolder(v) {

        init {
            if (isPlaylistMode) {
                d0_2.E(findDownloadStatusIcon(), true)
                d0_2.E(findThreeDotIcon(), false)
                d0_2.w0(itemView.findViewById<ImageView>(R.id.iv_audio_clear))
                findThreeDotIcon().layoutParams.width = SizeUtils.dp2px(48F)
            }
            if (isInAudioActivity || isPlaylistMode) {
                v.setPadding(SizeUtils.dp2px(8F), 0, 0, 0)
            }
            itemView.findViewById<ImageView>(R.id.iv_audio_clear).setOnClickListener {
                // adapterPosition can be -1 or point past the list while the layout changes, so
                // the range check guards the index.
                val position = adapterPosition
                if (position in trackList.indices) {
                    mediaHelper?.onTrackRemoved(position)
                }
            }
            // The final argument 1 selects what the shared click listener does for this icon.
            findMvIcon().setOnClickListener(AudioDetailClickListener(this@AudioDetailAdapter, this, 1))
            findThreeDotIcon().setOnClickListener {
                val position = adapterPosition
                if (position !in trackList.indices) return@setOnClickListener
                if (isPlaylistMode) {
                    if (morePopup == null) {
                        morePopup = AudioDetailMorePopup(v.context, v, trackList[position], position).apply {
                            // Dropping the popup on its result makes the next tap build a new one.
                            setReturnResultListener {
                                morePopup?.clear()
                                morePopup = null
                            }
                        }
                    }
                    // The popup may have been built for another row, so it is reset with the
                    // tapped track, position and view before showing.
                    morePopup!!.reset(trackList[position], position, v)
                    morePopup!!.show(v)
                } else {
                    if (moreDialog2 == null) {
                        moreDialog2 = AudioDetailMoreDialog(
                            v.context,
                            "single_track_album",
                            trackList[position],
                            position
                        ).apply {
                            this.setReturnResultListener {
                                moreDialog2?.clear()
                                moreDialog2 = null
                            }
                        }
                    }
                    val current = lastUpdateTime
                    lastUpdateTime = System.currentTimeMillis()
                    // Taps 48ms or less apart are ignored: after taps at 1000 and 1030, only the
                    // first shows the dialog. lastUpdateTime moves on every tap, so steady fast
                    // tapping keeps the dialog hidden.
                    if ((lastUpdateTime - current > 48)) moreDialog2!!.show(
                        trackList[position],
                        position,
                        v
                    )
                }
            }
            v.setOnClickListener {
                val position = adapterPosition
                if (position in trackList.indices) playTrackAt(position)
            }
        }

        /**
         * Status 2 and 3 pick the complete and update icons. Any other value only changes the icon
         * when it is currently visible.
         */
        fun updateDownloadStatus(status: Int) {
            when (status) {
                2 -> {
                    d0_2.w0(findDownloadStatusIcon())
                    findDownloadStatusIcon().setImageResource(org.elvanor.arch.R.drawable.ic_download_complete)
                }
                3 -> {
                    d0_2.w0(findDownloadStatusIcon())
                    findDownloadStatusIcon().setImageResource(org.elvanor.arch.R.drawable.ic_download_update)
                }
                else -> {
                    if (findDownloadStatusIcon().visibility == View.VISIBLE) {
                        d0_2.E(findDownloadStatusIcon(), true)
                    }
                }
            }
        }

        fun updatePlayingState(trackId: String) {
            val currentTrack = PlaybackController.currentTrack

            // A row counts as playing only if its id matches the current track and playback comes
            // from this album, from currentSourceId, or the adapter is in playlist mode.
            if (currentTrack.rowId == trackId && (PlaybackController.playlistId == album?.rowId || PlaybackController.playlistId == currentSourceId || isPlaylistMode)) {
                // 1: the track is still being prepared
                if (PlaybackController.playerState == 1) {
                    // Repeated preparing updates return here once the progress bar is shown, so
                    // the same view changes are not redone.
                    if (findPrepareProgressBar().isShown) return

                    d0_2.E(findEqualizerView(), false)
                    d0_2.w0(findPrepareProgressBar())
                    d0_2.E(findSongIndexTextView(), false)
                } else {
                    d0_2.E(findPrepareProgressBar(), false)
                    d0_2.E(findSongIndexTextView(), false)
                    d0_2.w0(findEqualizerView())

                    // The equalizer stays visible while paused but stops animating.
                    if (PlaybackController.isPlaying()) {
                        findEqualizerView().startAnimations()
                    } else {
                        findEqualizerView().stopAnimations()
                    }
                }
            } else {
                d0_2.w0(findSongIndexTextView())
                d0_2.E(findPrepareProgressBar(), false)
                d0_2.E(findEqualizerView(), false)
            }
        }
    }

    class FootViewHolder(itemView: View) : ScreenViewHolder(itemView)

    /** Shows [trackList] and refreshes the rows; subclasses may arrange the list first. */
    open fun setTrackList(trackList: ArrayList<Track>) {
        this.trackList = trackList
    }

    /** Binds one row; subclasses that bind rows their own way override this. */
    open fun bindItem(holder: ScreenViewHolder, position: Int) = onBindViewHolder(holder, position)

    override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
        // The spacer row has no content to bind.
        if (position == trackList.size) return
        holder as TrackViewHolder

        // Both branches count down when sorting applies. In playlist mode itemCount equals the
        // list size; otherwise it includes the spacer. With 10 tracks, position 0 gives 10 and
        // position 9 gives 1 either way.
        val i = if (isPlaylistMode) {
            if (AppPrefs.getInstance().isPlaylistSortByAsc && !isSermonList) {
                itemCount - position
            } else position + 1
        } else {
            if (isSortDescending && !isSermonList) itemCount - (position + 1) else position + 1
        }
        val it = trackList[position]

        if (isPlaylistMode && !isPlayingAlbum && isSpecialType(it) && !PlaybackController.isMediaControlLocal) {
            //歌单模式 且不是正在播放的 且是特殊歌曲 且不是正在进行本地资源播放, 显示曲目自身的序号
            holder.findSongIndexTextView().text = it.orderNumberInt.toString()
        } else {
            // When playback comes from this playlist, from local media or from the recent-play
            // list, the number follows list order and ignores the sort setting.
            if (isPlaylistMode && (isPlayingAlbum || PlaybackController.isMediaControlLocal || PlaybackController.playlistId.contains(
                    "recentPlay"
                ))
            ) {
                holder.findSongIndexTextView().text = (position + 1).toString()
            } else if (isPlaylistMode || (!isSpecialType(it))) {
                holder.findSongIndexTextView().text = i.toString()
            } else holder.findSongIndexTextView().text = it.orderNumberInt.toString()
        }
        holder.findSongTitleTextView().text = if (isPlaylistMode) {
            // Local media playback shows the offline title.
            if (PlaybackController.isMediaControlLocal) it.offlineTitle else it.title
        } else it.title
        holder.findSongTypeTextView().text = AudioSync.getAlbumName(it)
        if (!isPlaylistMode) {
            holder.updateDownloadStatus(it.downloaded)
            // isEmpty treats a null videoId the same as an empty one and hides the icon.
            holder.findMvIcon().visibility = if (TextUtils.isEmpty(it.videoId)) View.GONE else View.VISIBLE
        }

        holder.updatePlayingState(it.rowId)
    }

    /**
     * The index refers to trackList. When there is no album rowId, the same index is also used on
     * the service's history list.
     */
    open fun playTrackAt(index: Int) {
        val currentTrackId = PlaybackController.currentTrack.rowId
        // Queueing under an album turns list shuffle off before playback starts.
        if (!album?.rowId.isNullOrEmpty()) AppPrefs.getInstance().setListShuffle(false)

        // This is a plain let, not ?.let, so a null album still reaches the isNullOrEmpty branch.
        album?.rowId.let {
            if (it.isNullOrEmpty()) {
                if (currentTrackId == trackList[index].rowId) {
                    PlaybackController.resumePlayback()
                } else {
                    PlaybackController.service?.let { playbackService ->
                        try {
                            // The track is looked up in history by the row index, then opened by
                            // its position in the service playlist, and plays only if openTrack
                            // reports success.
                            val track = playbackService.history[index]
                            val indexOfTrack = playbackService.playlist.indexOf(track)
                            if (playbackService.openTrack(indexOfTrack)) {
                                playbackService.play()
                            }
                        } catch (e: Exception) {
                            // Failures, such as an index outside history, are printed and leave
                            // playback unchanged.
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                // The same track resumes only if playback already comes from this album; otherwise
                // the whole list is queued starting at index.
                if (currentTrackId == trackList[index].rowId && PlaybackController.playlistId == album?.rowId) {
                    PlaybackController.resumePlayback()
                } else PlaybackController.playQueue(trackList, index, false, album?.rowId.toString(), album?.title.toString())
            }
        }

        // This runs after every tap, whichever path was taken.
        AudioMethodUtil.restorePlayMode()
    }
}
