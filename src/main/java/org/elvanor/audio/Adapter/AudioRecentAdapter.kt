/*
 * Feeds a RecyclerView with tracks framed by one header row and one footer row, so track rows sit
 * at adapter positions 1..tracks.size. setTrackList swaps in a list and redraws everything.
 * onCreateViewHolder picks a layout from getItemViewType and attaches click listeners once per
 * holder; onBindViewHolder fills only track rows. Binding reads the shared PlaybackController
 * state and compares the current track's rowId and playlist id with this adapter's playlistId.
 * That comparison decides whether a row shows its index, a preparing spinner or an equalizer.
 * sourceType, set by callers, selects the numbering, title and download-icon rules.
 */
package org.elvanor.audio.Adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import kotlin.jvm.internal.Ref
import app.listeners.SwitchClickListener
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioSync
import org.elvanor.audio.popup.AudioDetailMoreDialog
import org.elvanor.plan.PlanViewUtils
import app.music.PlaybackController
import org.elvanor.arch.R as ArchR

/**
 * playlistId names the list this adapter shows; it is matched against
 * PlaybackController.playlistId, so only the list that is actually playing marks its current
 * track.
 */
open class AudioRecentAdapter(playlistId: String) : RecyclerView.Adapter<ScreenViewHolder>() {
    /**
     * Any entry at a bound position must be non-null, because bindTrackViewHolder reads it with
     * !!.
     */
    var tracks: ArrayList<Track?>

    var moreDialog: AudioDetailMoreDialog? = null

    val playlistId: String

    /**
     * Defaults to "recent". "sheet" and "local" number rows by adapter position, and "local" also
     * switches the title source and the icon handling.
     */
    var sourceType: String? = "recent"

    var selectedTrackId: String = ""

    /**
     * Exposed to Java as setTrackList. The caller's list object is kept without a copy, so
     * changing it elsewhere needs another notify call before the rows match it.
     */
    @JvmName("setTrackList")
    fun setTracks(trackList: ArrayList<*>) {
        tracks = trackList as ArrayList<Track?>
        // This is a full reset: header and footer rows are rebound too, with no per-item
        // animations.
        notifyDataSetChanged()
    }

    init {
        this.tracks = ArrayList<Track?>()
        this.playlistId = playlistId
    }

    /**
     * Example: 3 tracks give 5 rows, with the header at 0, tracks at 1..3 and the footer at 4; an
     * empty list still yields a header and a footer.
     */
    final override fun getItemCount(): Int {
        return tracks.size + 2
    }

    /**
     * Types are 0 for the header (headType), 2 for the footer and 1 for tracks. Position 0 is
     * tested first, so with an empty list position 1 becomes the footer.
     */
    final override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return HeadViewHolder.headType
        } else if (position == tracks.size + 1) {
            return 2
        }
        return 1
    }


    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
        // create a new view
        when (viewType) {
            HeadViewHolder.headType -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_audio_detail_header, parent, false)

                val headHolder = HeadViewHolder(itemView)

                // Header listeners are attached here at creation, not on each bind;
                // SwitchClickListener receives this adapter and the code 14.
                headHolder.itemView.findViewById<FrameLayout>(R.id.shuffle_bn)
                    .setOnClickListener(SwitchClickListener(this, 14))

                // The value handed to the multi-select listener is a mutable Ref.ObjectRef holder
                // rather than a fixed string, and it starts as an empty string.
                val numStr = Ref.ObjectRef<String?>()
                numStr.element = ""

                headHolder.itemView.findViewById<ImageView>(R.id.iv_multi_select)
                    .setOnClickListener(ActionClickListener(this, numStr, itemView))

                return headHolder

            }

            // The footer is a plain spacer row that onBindViewHolder leaves untouched.
            2 -> {
                // inflate the footer view with a simple list item layout
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(android.R.layout.simple_list_item_1, parent, false)

                val footHolder = FootViewHolder(itemView)

                //set footview height
                val footPx = SizeUtils.dp2px(60f)
                // The inflated layout's own height is replaced: the row becomes full width and
                // 60dp tall, converted to pixels by SizeUtils.dp2px.
                itemView.layoutParams =
                    LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footPx)

                return footHolder
            }

            else -> {
                // inflate the TrackViewHolder view using the interface XML file
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_audio_element, parent, false)

                // Click listeners and indentation for track rows are set in the TrackViewHolder
                // init block.
                val viewHolder = TrackViewHolder(itemView)
                return viewHolder
            }
        }
    }


    final override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
        // Only track rows are bound; header and footer rows stay as inflated
        when (position) {
            // The footer position is computed from the list current at bind time, so it moves
            // whenever setTracks changes the size.
            tracks.size + 1 -> {
                //foot
            }

            0 -> {
                //header

            }

            else -> {
                // 如果是混合列表，有统一序号
                bindTrackViewHolder(holder, position)
            }
        }
    }

    /**
     * Fills one track row with its index, title, album name, download or quality icon, and playing
     * indicator. position is the adapter position, not the list index.
     */
    private fun bindTrackViewHolder(
        holder: ScreenViewHolder,
        position: Int
    ) {
        val trackHolder = holder as TrackViewHolder
        // The index is offset by one for the header, so position 1 reads tracks[0].
        val track = tracks[position - 1]!!

        val indexTextView = PlanViewUtils.findSongIndexTextView(holder)

        // For "sheet" and "local" the adapter position is shown, which is 1-based because of the
        // header: the first track shows 1. Otherwise tracks typed "shxg" or "jlsg" show their own
        // orderNumberInt, and all others again show the position.
        indexTextView.text =
            if (sourceType == "sheet" || sourceType == "local") {
                //指定列表或本地列表
                position.toString()
            } else {
                //近期列表
                if (((track.type == "shxg") || (track.type == "jlsg"))) {
                    //圣歌或纪录诗歌
                    track.orderNumberInt.toString()
                } else {
                    //其他json中
                    position.toString()
                }
            }


        //歌名
        val songTitle = PlanViewUtils.findSongTitleTextView(holder)
        // "local" prefers offlineTitle, other sources use title. An empty pick falls back to
        // title, and if that is empty too, offlineTitle is shown. Example: a local row with
        // offlineTitle "" and title "A" shows "A".
        var offlineTitle: String = if (sourceType == "local") {
            //下载列表直接获取歌名
            track.offlineTitle
        } else {
            track.title
        }

        if (offlineTitle.isEmpty()) {
            offlineTitle = track.title
        }
        songTitle.text = offlineTitle.ifEmpty { track.offlineTitle }

        val songType = PlanViewUtils.findSongTypeTextView(holder)
        songType.text = AudioSync.getAlbumName(track)

        // Local rows use the quality icon view. downloaded == 4 picks ic_download_loss; otherwise
        // downloadQuality == 2 picks ic_audio_quality_high, and any other value picks
        // ic_download_complete.
        if (sourceType == "local") {
            //播放列表图标
            val qualityLevel = track.downloaded
            val qualityText = track.downloadQuality
            d0_2.w0(trackHolder.itemView.findViewById<ImageView>(R.id.iv_download_quality))

            if (qualityLevel == 4) {
                trackHolder.itemView.findViewById<ImageView>(R.id.iv_download_quality)
                    .setImageResource(ArchR.drawable.ic_download_loss)
            } else {
                trackHolder.itemView.findViewById<ImageView>(R.id.iv_download_quality)
                    .setImageResource(if (qualityText == 2) R.drawable.ic_audio_quality_high else ArchR.drawable.ic_download_complete)
            }

        } else {
            //播放列表图标
            val downloadStatus = track.downloaded
            // Other sources use the status icon: downloaded 2 shows ic_download_complete and 3
            // shows ic_download_update. For any other value the icon is only touched while
            // VISIBLE, since a recycled holder may still show the icon from an earlier row.
            when (downloadStatus) {
                2 -> {
                    d0_2.w0(PlanViewUtils.findDownloadStatusIcon(trackHolder))
                    PlanViewUtils.findDownloadStatusIcon(trackHolder)
                        .setImageResource(ArchR.drawable.ic_download_complete)
                }

                3 -> {
                    d0_2.w0(PlanViewUtils.findDownloadStatusIcon(trackHolder))
                    PlanViewUtils.findDownloadStatusIcon(trackHolder)
                        .setImageResource(ArchR.drawable.ic_download_update)
                }

                else -> {
                    if (PlanViewUtils.findDownloadStatusIcon(trackHolder).visibility == View.VISIBLE) {
                        d0_2.E(PlanViewUtils.findDownloadStatusIcon(trackHolder), true)
                    }
                }
            }

            //是否显示MV图标
            PlanViewUtils.findMvIcon(holder).visibility =
                if (TextUtils.isEmpty(track.videoId)) View.GONE else View.VISIBLE
        }

        //播放状态
        val trackRowId = track.rowId

        val musicService = PlaybackController.service
        val nowPlayingId = PlaybackController.playlistId
        val nowTrack = PlaybackController.currentTrack
        val nowTrackRowId = nowTrack.rowId
        // A row is current only when both the rowId and the playing playlist id match. The same
        // track shown in another list keeps its index.
        if ((nowTrackRowId == trackRowId) && (nowPlayingId == playlistId)
        ) {
            // In playerState 1 the spinner replaces the index and the equalizer. The isShown check
            // skips re-setting the views when the spinner already shows.
            if (PlaybackController.playerState == 1) {
                //预处理
                if (!PlanViewUtils.findPrepareProgressBar(trackHolder).isShown) {
                    d0_2.E(PlanViewUtils.findEqualizerView(trackHolder), false)
                    d0_2.w0(PlanViewUtils.findPrepareProgressBar(trackHolder))
                    d0_2.E(PlanViewUtils.findSongIndexTextView(trackHolder), false)
                }
            } else {
                // In any other state the equalizer is shown, and it animates only while
                // isPlaying() is true, so a paused current track shows a still equalizer.
                d0_2.E(PlanViewUtils.findPrepareProgressBar(trackHolder), false)
                d0_2.E(PlanViewUtils.findSongIndexTextView(trackHolder), false)

                d0_2.w0(PlanViewUtils.findEqualizerView(trackHolder))

                if (PlaybackController.isPlaying()) {
                    PlanViewUtils.findEqualizerView(trackHolder).startAnimations()
                } else {
                    PlanViewUtils.findEqualizerView(trackHolder).stopAnimations()
                }
            }
        } else {
            //显示序号
            d0_2.w0(PlanViewUtils.findSongIndexTextView(trackHolder))
            // Non-current rows also reset the spinner and the equalizer, because a recycled holder
            // may carry them over from the row that was playing.
            d0_2.E(PlanViewUtils.findPrepareProgressBar(trackHolder), false)
            d0_2.E(PlanViewUtils.findEqualizerView(trackHolder), false)
        }


    }


    /**
     * headType 0 is the value getItemViewType returns for position 0.
     */
    class HeadViewHolder(itemView: View) : ScreenViewHolder(itemView) {
        companion object {
            const val headType: Int = 0
        }
    }

    class FootViewHolder(itemView: View) : ScreenViewHolder(itemView)

    // Provide a reference to the views for each data item
    // Provide a new view holder defines all the UI elements for a data item
    inner class TrackViewHolder(itemView: View) :
        ScreenViewHolder(itemView) {


        /**
         * Each listener receives this adapter and this holder plus a code: 0 for the clear icon, 1
         * for the MV icon and 2 for the whole row. The three-dot icon gets ActionClickListener
         * with 2.
         */
        init {
            itemView.findViewById<ImageView>(R.id.iv_audio_clear)
                .setOnClickListener(RecentClickListener(this@AudioRecentAdapter, this, 0))

            PlanViewUtils.findThreeDotIcon(this@TrackViewHolder)
                .setOnClickListener(
                    ActionClickListener(
                        this@AudioRecentAdapter,
                        2,
                        itemView,
                        this
                    )
                )

            PlanViewUtils.findMvIcon(this@TrackViewHolder)
                .setOnClickListener(RecentClickListener(this@AudioRecentAdapter, this, 1))

            //设置item点击事件
            // Setup click listeners for each track
            itemView.setOnClickListener(
                RecentClickListener(this@AudioRecentAdapter, this, 2)
            )

            // The indent setting is checked once, at holder creation. When it is on, the row gets
            // 8dp of left padding and zero padding on the other three sides.
            if (AppUtils.shouldIndentItems()) {
                itemView.setPadding(SizeUtils.dp2px(8f), 0, 0, 0)
            }
        }
    }
}
