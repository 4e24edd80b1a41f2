/*
 * Binds a home page video block: a title, a list of up to four videos, or six in pad layout, taken
 * from a cached playlist, and a read-more view. bind installs a fresh VideoAdapter, shows whatever
 * the shared ThumbnailVH.playlistCache holds for the playlist, then asks VideoService to fetch it.
 * On success the cache is updated and the list redrawn, and on success or failure pendingCallback
 * runs once and is cleared. showPlaylist splits the videos: in "home" mode they all become plain
 * items, otherwise the first becomes the adapter's header and the rest follow it.
 */
package org.elvanor.home.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import holderlookup.findSummaryView
import app.tasks.TaskHolder
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R.drawable
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.HomeVideoModel
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.ActionClickListener
import org.elvanor.home.R
import org.elvanor.router.model.Video
import services.VideoService
import viewlookup.mainListView
import viewlookup.modeTitleView
import viewlookup.readMoreView

class VideoCategoryVH(view: View) : BaseHomeViewHolder(view) {

    /**
     * Runs after the next playlist fetch ends, whether it succeeds or fails, and is then cleared,
     * so each assignment fires at most once.
     */
    var pendingCallback: (() -> Unit)? = null
    /**
     * Only assigned in bind with a non-null model, so reading it before that throws.
     */
    lateinit var title: String

    override fun bind(model: BaseCategoryModel?) {
        // In pad layout the list's layout manager must be a GridLayoutManager or the cast throws;
        // it always gets three columns.
        if (AppUtils.isPadLayout()) {
            val linearLayoutManager = mainListView.layoutManager
            val gridLayoutManager = linearLayoutManager as GridLayoutManager
            gridLayoutManager.setSpanCount(3)
            if (emptyValue != "home") {
                // The header item spans the whole row, every other item one column.
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(v: Int): Int {
                        return if (v == 0) {
                            gridLayoutManager.spanCount
                        } else {
                            1
                        }
                    }
                }
            }
        }
        if (model != null) {
            val castModel = model as HomeVideoModel
            modeTitleView.setText(castModel.title)
            title = castModel.title.orEmpty()
            // A new adapter on each bind gives the fetch callback an identity to compare against.
            val boundAdapter = VideoAdapter()
            mainListView.adapter = boundAdapter
            val videoService = TaskHolder.lookupInstance(VideoService::class.java) as VideoService?
            videoService?.fetchPlaylist(
                castModel.playlist ?: "",
                "",
                { playlist ->
                    ThumbnailVH.playlistCache[castModel.playlist] = playlist
                    // If the holder was rebound before the fetch returned, the list holds a newer
                    // adapter, so the stale result is cached but not shown.
                    if (mainListView.adapter === boundAdapter) {
                        showPlaylist(castModel.playlist)
                    }
                    pendingCallback?.invoke()
                    pendingCallback = null
                },
                { code ->
                    pendingCallback?.invoke()
                    pendingCallback = null
                }
            )
            // Shows the cached videos, or nothing, right away instead of waiting for the fetch.
            showPlaylist(castModel.playlist)
            val moreView = readMoreView
            val block20 = com.lapism.searchview.a_2(24, model, this)
            val blockArgs20 = arrayOf<View>(moreView)
            d0_2.a(blockArgs20, false, block20)
        }
    }

    /**
     * Example in pad layout with eight cached videos: six are taken; in home mode all six become
     * items, otherwise the first is the header and five are items. With one video outside home
     * mode the header is set and the items are null.
     */
    fun showPlaylist(playlistId: String) {
        val adapter = mainListView.adapter
        val videoAdapter = adapter as VideoAdapter
        videoAdapter.playlistId = playlistId
        val playlist = ThumbnailVH.playlistCache[playlistId]
        // Entries with id "temp" are dropped before counting, and a missing playlist gives an
        // empty list.
        val videos = playlist?.videos?.filter { it.id != "temp" } ?: ArrayList<Video>()
        
        val itemCount = if (AppUtils.isPadLayout()) {
            6
        } else {
            4
        }
        val subList = videos.take(itemCount)
        if (emptyValue == "home") {
            videoAdapter.replaceItems(
                if (videos.isEmpty()) {
                    null
                } else {
                    subList
                }
            )
        } else {
            var headVideo: Video? = null
            if (!videos.isEmpty()) {
                headVideo = subList[0]
            }
            videoAdapter.selectedVideo = headVideo
            // Position 0 is redrawn because the header's video may have changed.
            videoAdapter.notifyItemChanged(0)
            // Testing videos.size instead of subList.size gives the same answer, since at least
            // four videos are taken.
            val filteredItems = if (videos.size > 1) {
                subList.subList(1, subList.size)
            } else {
                null
            }
            videoAdapter.replaceItems(filteredItems)
        }
    }

    inner class VideoAdapter : FastScreenListAdapter<Video>(null) {

        var selectedVideo: Video? = null

        var playlistId: String? = ""

        /** The home page's mode the block was bound in. */
        val mode: String
            get() = emptyValue

        /**
         * Returns null when no video is selected; otherwise item_video_pad in pad layout, while on
         * phones res is always null and the elvis yields item_video_tb.
         */
        override fun getHeaderLayoutId(): Int? {
            val video = selectedVideo
            var res: Int? = null
            if (video == null) {
                return null
            }
            return (if (AppUtils.isPadLayout()) {
                R.layout.item_video_pad
            } else {
                res
            }) ?: R.layout.item_video_tb
        }

        /**
         * JvmName renames this property's getter so it does not clash with the overridden
         * getItemLayoutId; pad layout uses item_video_tb, phones item_thumbnail_title.
         */
        @get:JvmName("itemLayoutIdRes") val itemLayoutId
            get() = (if (AppUtils.isPadLayout()) {
                null
            } else {
                R.layout.item_thumbnail_title
            }) ?: R.layout.item_video_tb
        override fun getItemLayoutId() = itemLayoutId

        override fun bindItem(holder: ScreenViewHolder?, item: Video) {
            holder?.itemView?.apply {
                // The !! throws if the inflated item layout has no iv_thumbnail view.
                val view = findViewById<CustomThumbnailView>(R.id.iv_thumbnail)!!
                view.loadThumbnail(item.thumbnailURL ?: "", drawable.ic_video_default, rounded = true)
                view.setDuration(item.duration)
                findViewById<TextView>(R.id.tv_title).setText(item.title)
                setOnClickListener(ActionClickListener(item, 16, this@VideoAdapter, this@VideoCategoryVH))
            }
        }

        override fun onBindHeader(holder: ScreenViewHolder) {
            if (selectedVideo != null) {
                if (AppUtils.isPadLayout()) {
                    val summaryView = holder.findSummaryView()
                    val video = selectedVideo!!
                    // Drops every "title + newline" occurrence, then all remaining newlines: title
                    // "Ruth" with description "Ruth\nPart one\nPart two" gives "Part onePart two".
                    val text = video.description.replace(selectedVideo!!.title + "\n", "").replace("\n", "")
                    summaryView.setText(text)
                    val view = holder.itemView.findViewById<CustomThumbnailView>(R.id.iv_thumbnail)
                    val layoutParams = view.layoutParams
                    val screenWidth = ScreenUtils.getScreenWidth()
                    // Example: a 1200-pixel-wide portrait screen gives a 504-pixel thumbnail, a
                    // 2000-pixel landscape one gives 700.
                    val ratio = if (ScreenUtils.isPortrait()) 0.42 else 0.35
                    layoutParams.width = (screenWidth * ratio).toInt()
                }
                holder.itemView.apply {
                    val view = findViewById<CustomThumbnailView>(R.id.iv_thumbnail)!!
                    val thumbnailImage = selectedVideo!!.hqThumbnailURL ?: ""
                    view.loadThumbnail(thumbnailImage, drawable.ic_video_default, rounded = true)
                    view.setDuration(selectedVideo!!.duration)
                    findViewById<TextView>(R.id.tv_title).setText(selectedVideo!!.title)
                    setOnClickListener(com.lapism.searchview.a_2(25, this@VideoAdapter, this@VideoCategoryVH))
                }
            }
        }
    }
}
