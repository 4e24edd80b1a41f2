/*
 * Shows the first tracks of a list as fixed-width cards and keeps each card in step with the
 * shared PlaybackController state. The card width and the row cap are fixed once when the adapter
 * is built. On each bind, the row's track and the lazily loaded album are compared with the
 * controller's current track and playlist to choose which marker the row shows. A tap either
 * resumes the current track or queues the whole list from the tapped row under that album.
 */
package org.elvanor.audio.Adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.d0_2

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import app.music.PlaybackController

import views.ActivityViews

import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.R

import api.ApiClient

import kotlin.math.min

class AudioNewHymnAdapter(data: ArrayList<Track>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var recyclerView: RecyclerView? = null
    /**
     * Shared by every holder and null until getAlbum first loads it from the dao; onClick reads
     * this field directly.
     */
    var album: Album? = null
    var tracks: ArrayList<Track> = ArrayList()
    /**
     * Row cap used by getItemCount: 15 rows on tablets and 9 on phones.
     */
    val maxItemCount = if (AppUtils.isTablet()) 15 else 9
    /**
     * Width in pixels, computed once in init; every holder applies it to its root view when it is
     * created.
     */
    val itemWidth: Int

    init {
        itemWidth = if (AppUtils.isTablet()) {
            // on tablets two items share the shorter screen side
            val screenWidth = ScreenUtils.getScreenWidth()
            val screenHeight = ScreenUtils.getScreenHeight()
            val width = min(screenHeight, screenWidth)
            // For example, a 1200x1920 tablet at density 2 gives 1200 - 256 = 944, so each card is
            // 944 / 2 = 472 px wide; integer division drops an odd pixel.
            val layoutWidth = width - SizeUtils.dp2px(128f)
            val perWidth = layoutWidth / 2
            perWidth
        } else {
            // Phones get the full screen width less 40dp; at 1080 px and density 3 that is 1080 -
            // 120 = 960 px.
            ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)
        }
        this.tracks = data
    }

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Caps the row count at maxItemCount, so 20 tracks on a phone show 9 rows and 4 tracks show 4.
     */
    override fun getItemCount(): Int {
        return if (tracks.size > maxItemCount) {
            maxItemCount
        } else
            tracks.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder, position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever creates NewestSongViewHolder.
        val holder = viewHolder as NewestSongViewHolder
        val track = tracks[position]
        holder.itemView.findViewById<TextView>(R.id.tv_song_title).text = track.title
        holder.itemView.findViewById<TextView>(R.id.tv_song_type).text = track.albumTitle
        holder.itemView.findViewById<TextView>(R.id.tv_song_index).text =
            track.orderNumberInt.toString()

        // True only when this row's track is the controller's current track and the current
        // playlist is this album; the getAlbum call also triggers the album's lazy load.
        val albumChanged = track.rowId == PlaybackController.getCurrentTrack().rowId
                && PlaybackController.getPlaylistId() == holder.getAlbum()?.rowId
        // When media control is local, even the current track is drawn like an idle row.
        if (albumChanged && !PlaybackController.isMediaControlLocal()) {
            // state 1: the track is still being prepared
            if (PlaybackController.getPlayerState() == 1) {
                d0_2.E(ActivityViews.getViewEqualizer(holder), false)
                d0_2.w0(holder.itemView.findViewById<ProgressBar>(R.id.pb_prepare))
                d0_2.E(holder.itemView.findViewById<TextView>(R.id.tv_song_index), false)
                holder.itemView.findViewById<ImageView>(R.id.mv_icon)
                    .setVisibility(if (TextUtils.isEmpty(track.videoId)) View.GONE else View.VISIBLE)
            } else {
                d0_2.E(holder.itemView.findViewById<ProgressBar>(R.id.pb_prepare), false)
                d0_2.E(holder.itemView.findViewById<TextView>(R.id.tv_song_index), false)
                d0_2.w0(ActivityViews.getViewEqualizer(holder))
                // Once preparing is over, the equalizer animates while playing and holds still
                // while paused.
                if (PlaybackController.isPlaying()) {
                    ActivityViews.getViewEqualizer(holder).startAnimations()
                    holder.itemView.findViewById<ImageView>(R.id.mv_icon)
                        .setVisibility(if (TextUtils.isEmpty(track.videoId)) View.GONE else View.VISIBLE)
                } else {
                    ActivityViews.getViewEqualizer(holder).stopAnimations()
                    holder.itemView.findViewById<ImageView>(R.id.mv_icon)
                        .setVisibility(if (TextUtils.isEmpty(track.videoId)) View.GONE else View.VISIBLE)
                }
            }
        } else {
            // Rows that are not the current track show their order number instead of a playback
            // marker.
            d0_2.w0(holder.itemView.findViewById<TextView>(R.id.tv_song_index))
            d0_2.E(holder.itemView.findViewById<ProgressBar>(R.id.pb_prepare), false)
            d0_2.E(ActivityViews.getViewEqualizer(holder), false)
            holder.itemView.findViewById<ImageView>(R.id.mv_icon)
                .setVisibility(if (TextUtils.isEmpty(track.videoId)) View.GONE else View.VISIBLE)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_audio_newest_hymn, parent, false)
        return NewestSongViewHolder(view)
    }

    inner class NewestSongViewHolder(view: View) : ScreenViewHolder(view),
        View.OnClickListener {
        /**
         * Loads the album once and stores it in the adapter's album field, so later calls and
         * other holders reuse it; if the dao returns null, the next call tries again.
         */
        fun getAlbum(): Album? {
            if (album == null) {
                album = ApiClient.getDao().getAlbum("newSongs")
            }
            return album
        }

        init {
            // Setting the width here makes every card the same width whatever the item layout
            // declares.
            view.layoutParams.width = itemWidth
            view.setOnClickListener(this)
            itemView.findViewById<ImageView>(R.id.mv_icon)
                .setOnClickListener(com.lapism.searchview.a_2(3, this@AudioNewHymnAdapter, this))
        }

        override fun onClick(view: View) {
            // Same test as in onBindViewHolder, except that it reads the cached album field rather
            // than loading it; layoutPosition indexes the full tracks list.
            if (PlaybackController.getCurrentTrack().rowId
                == tracks[layoutPosition].rowId
                && PlaybackController.getPlaylistId() == album?.rowId
                && !PlaybackController.isMediaControlLocal()
            ) {
                PlaybackController.resumePlayback()
            } else {
                // Queues the full tracks list, not only the capped rows, starting at the tapped
                // row, with the album's rowId and title passed as text.
                PlaybackController.playQueue(
                    tracks,
                    layoutPosition,
                    false,
                    getAlbum()?.rowId.toString(),
                    getAlbum()?.title.toString()
                )
                val title = tracks[layoutPosition].title
                val bundle = Bundle()
                com.google.android.gms.measurement.internal.a_2.d("语言", "标题", bundle, title)
                    .a(bundle, "音频首页最新诗歌播放")
            }
        }
    }
}
