/*
 * Lists tracks with a check box per row and keeps the chosen ones in selectedTracks, keyed by
 * rowId. onBindViewHolder fills in the title and album name, then shows either a quality or
 * failure icon (selectionMode true) or a download status icon (false), and sets the check box from
 * map membership. Row clicks go to a SharedClickListener that receives both this adapter and the
 * holder.
 */
package org.elvanor.audio.Adapter

import android.view.LayoutInflater
import com.blankj.utilcode.util.d0_2
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lapism.searchview.SharedClickListener
import app.lifecycle.findChooseCheckBox
import app.lifecycle.findDownloadStatusIcon
import selection.OnSelectListener
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioSync
import org.elvanor.arch.R as ArchR

/**
 * 音频批量选择模式的 RecyclerView 适配器。
 *
 * 显示 CheckBox、下载状态（完成/更新）或下载质量标识。
 */
class AudioMultipleChoiceAdapter : RecyclerView.Adapter<AudioMultipleChoiceAdapter.TrackViewHolder>() {

    /**
     * True — 显示下载质量标识, False — 显示下载状态图标
     */
    var selectionMode = false

    /** 所有可显示的音频曲目列表 */
    var tracks = ArrayList<Track>()

    /** 已选中的歌曲映射，key 为 Track.rowId */
    @JvmField
    val selectedTracks = HashMap<Any, Track>()

    /**
     * 选择状态变化监听器。
     */
    var onSelectListener: OnSelectListener? = null

    /**
     * 获取所有已选中的歌曲列表。
     */
    fun getSelectedTracks(): ArrayList<Track> {
        // Copies the map values into a new list, so the order follows the HashMap, not the order
        // of tracks.
        val result = ArrayList<Track>()
        for (entry in selectedTracks.entries) {
            result.add(entry.value)
        }
        return result
    }

    // ==================== RecyclerView Lifecycle ====================

    override fun getItemCount(): Int = tracks.size

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val track = tracks[position]

        // ---- 标题和类型 ----
        val displayTitle = if (track.downloaded == 2) track.offlineTitle else track.title
        // Tracks with downloaded equal to 2 show offlineTitle instead of title; outside selection
        // mode the same value shows the complete icon below.
        holder.itemView.findViewById<TextView>(R.id.tv_audio_title).text = displayTitle
        holder.itemView.findViewById<TextView>(R.id.tv_audio_type).text =
            AudioSync.getAlbumName(track)

        // ---- 下载质量 / 下载状态 ----
        if (selectionMode) {
            val downloadStatus = track.downloaded
            val qualityTag = track.downloadQuality
            d0_2.w0(holder.itemView.findViewById<ImageView>(R.id.iv_download_quality))

            // downloaded 4 takes the failure icon; otherwise downloadQuality 2 picks the
            // high-quality icon and any other value the complete icon.
            if (downloadStatus == 4) {
                // 下载失败：显示失败图标
                holder.itemView.findViewById<ImageView>(R.id.iv_download_quality)
                    .setImageResource(ArchR.drawable.ic_download_loss)
            } else {
                // 下载完成/高品质：显示对应图标
                holder.itemView.findViewById<ImageView>(R.id.iv_download_quality).setImageResource(
                    when {
                        qualityTag == 2 -> R.drawable.ic_audio_quality_high
                        else -> ArchR.drawable.ic_download_complete
                    }
                )
            }
        } else {
            val downloadStatus = track.downloaded
            // Only values 2 and 3 get an icon; every other status goes to the else branch.
            when (downloadStatus) {
                2 -> holder.findDownloadStatusIcon().apply {
                    d0_2.w0(this)
                    setImageResource(ArchR.drawable.ic_download_complete)
                }
                3 -> holder.findDownloadStatusIcon().apply {
                    d0_2.w0(this)
                    setImageResource(ArchR.drawable.ic_download_update)
                }
                else -> {
                    // 其他状态：隐藏状态图标
                    val icon = holder.findDownloadStatusIcon()
                    // The call runs only while the icon is visible.
                    if (icon.visibility == View.VISIBLE) {
                        d0_2.E(icon, true)
                    }
                }
            }
        }

        // ---- CheckBox ----
        holder.findChooseCheckBox().isChecked = selectedTracks.containsKey(
            tracks[holder.layoutPosition].rowId
        )
    }

    /**
     * Every row uses the same layout, so viewType is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_audio_multiple_choice, parent, false)
        return TrackViewHolder(view)
    }

    // ==================== ViewHolder ====================

    inner class TrackViewHolder(itemView: View) : ScreenViewHolder(itemView) {
        init {
            // The listener is set once per holder in init, so rebinding a recycled holder adds no
            // further listeners.
            itemView.setOnClickListener(SharedClickListener(2, this@AudioMultipleChoiceAdapter, this))
        }
    }
}
