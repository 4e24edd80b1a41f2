/*
 * Builds the audio home screen as a vertical list of sections, each hosting its own nested
 * RecyclerView with a child adapter. The set* methods replace a section's backing list and rebuild
 * itemTypes when its size changed. They then post AudioHomeUpdateRunnable or
 * AudioHomeNotifyRunnable onto the outer RecyclerView captured in onAttachedToRecyclerView, so
 * that work reaches the screen only after the adapter is attached. onCreateViewHolder maps each
 * type value to a layout and a holder class, and onBindViewHolder creates a section's child
 * adapter and layout manager on first bind, or refreshes the existing ones. getItemCount and
 * rebuildItemTypes must count the same sections, because getItemViewType indexes itemTypes by
 * position.
 */
package org.elvanor.audio.Adapter

import android.view.Gravity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import carbon.custom.itemdecoration.StaggeredSpacingDecor
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import app.events.findNewestHymnRecycler
import app.ui.listener.MenuClickListener
import app.helper.findAudioAlbumRecycler
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.view.RecyclerView2
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioSync
import org.elvanor.thechurchofalmightygod.adapter.AudioSermonAdapter
import org.elvanor.arch.R as ArchR

/**
 * 音频首页适配器
 *
 * 视图类型（顺序固定）：
 * 0. kingdomAlbums — 纵向两列的 GridLayoutManager（始终显示）
 * 1. trackList — 横向三行的 GridLayoutManager（始终显示）
 * 2. hymnAlbums — 横向滚动的 GridLayoutManager（有内容时显示）
 * 3. dailyGodWordAlbums — 横向滚动的 GridLayoutManager（有内容时显示）
 * 4. readingAlbums — 横向滚动的 GridLayoutManager（有内容时显示）
 * 5. sermonAlbums — 纵向列表（有内容且 AudioSync.shouldSync() 时显示）
 * 其他类型为底部视图。
 *
 * 使用 itemTypes 列表为 getItemViewType(position) 提供类型。
 */
class AudioHomeAdapter : RecyclerView.Adapter<ScreenViewHolder>() {

    companion object {
        /**
         * Inflates with attachToRoot false, so the RecyclerView adds the view to the parent itself
         * while the parent's layout params are still applied.
         */
        fun inflateItem(
            parent: ViewGroup,
            @LayoutRes layoutRes: Int,
        ): View = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
    }

    var kingdomAlbums: ArrayList<Any> = ArrayList()
    /**
     * Emptiness of this list and of the next two decides whether their section appears at all; see
     * rebuildItemTypes and getItemCount.
     */
    var hymnAlbums: ArrayList<Any> = ArrayList()
    var dailyGodWordAlbums: ArrayList<Any> = ArrayList()
    var readingAlbums: ArrayList<Any> = ArrayList()
    var sermonAlbums: ArrayList<Any> = ArrayList()
    var trackList: ArrayList<Track> = ArrayList()

    /**
     * Each child adapter stays null until its section is first bound, and the setters use that
     * nullness to tell whether a section has been bound.
     */
    var sermonAdapter: AudioSermonAdapter? = null
    var newHymnAdapter: AudioNewHymnAdapter? = null
    /**
     * Set in onAttachedToRecyclerView; until then every post and postDelayed from the setters is
     * skipped through the safe call.
     */
    var recyclerViewRef: RecyclerView? = null

    /** 各专辑列表的 Adapter */
    var hymnAlbumAdapter: AudioAlbumAdapter? = null
    var dailyGodWordAdapter: AudioAlbumAdapter? = null
    var readingAlbumAdapter: AudioAlbumAdapter? = null
    var kingdomAlbumAdapter: AudioAlbumAdapter? = null

    /** LayoutManager 引用，用于 setSpanCount 动态更新网格行数 */
    var hymnLayoutManager: GridLayoutManager? = null
    var dailyGodWordLayoutManager: GridLayoutManager? = null
    var readingLayoutManager: GridLayoutManager? = null

    /** 专辑数量达到该值时横向列表显示两行 */
    val spanThreshold: Int = if (AppUtils.isTablet()) 10 else 8

    /** 重新创建列表时要恢复的滚动位置 */
    var hymnScrollPosition = 0
    var dailyGodWordScrollPosition = 0
    /**
     * While a flag is true, the next bind of its section builds a new child adapter and layout
     * manager even if one exists, scrolls to the saved position, then clears the flag.
     */
    var restoreHymnScroll = false
    var restoreDailyGodWordScroll = false

    /**
     * Item type 列表：各 Section 的类型值，按 vertical RecyclerView 中的位置排列。
     * 用于 getItemViewType(position) 返回类型。
     */
    val itemTypes = ArrayList<Int>()

    /** 专辑数量达到 spanThreshold 时返回 2 行，否则 1 行 */
    fun getSpanCount(albumCount: Int): Int = if (albumCount >= spanThreshold) 2 else 1

    /**
     * 重建 itemTypes 列表。
     *
     * 根据各数据集合是否为空添加对应的 item type。
     */
    fun rebuildItemTypes() {
        // The order of adds fixes the order of sections: kingdom and track sections always take
        // positions 0 and 1, so with hymns empty but daily words present, type 3 lands at position
        // 2.
        itemTypes.clear()
        // kingdomAlbums：始终显示
        itemTypes.add(0)
        // trackList：始终显示
        itemTypes.add(1)
        // hymnAlbums：有内容时显示
        if (hymnAlbums.isNotEmpty()) itemTypes.add(2)
        // dailyGodWordAlbums：有内容时显示
        if (dailyGodWordAlbums.isNotEmpty()) itemTypes.add(3)
        // readingAlbums：有内容时显示
        if (readingAlbums.isNotEmpty()) itemTypes.add(4)
        // sermonAlbums：有内容时显示
        if (hasSermonContent()) itemTypes.add(5)
    }

    // ==================== 数据更新入口 ====================

    fun setKingdomAlbums(albums: List<Any>) {
        // The size is compared before the list is replaced; any switch between empty and non-empty
        // is also a size change, which is what adds or removes a section.
        val sizeChanged = kingdomAlbums.size != albums.size
        kingdomAlbums = albums as ArrayList<Any>

        // 数量变化时重建 itemTypes
        if (sizeChanged) rebuildItemTypes()

        // The update is posted only once this section has been bound (its child adapter exists)
        // and the adapter is attached; each setter passes its own number to the runnable.
        recyclerViewRef?.let { rv ->
            kingdomAlbumAdapter?.let { rv.post(AudioHomeUpdateRunnable(this, 5)) }
        }
    }

    fun setTrackList(tracks: List<Track>) {
        val sizeChanged = trackList.size != tracks.size
        trackList = tracks as ArrayList<Track>

        // 数量变化时重建 itemTypes
        if (sizeChanged) rebuildItemTypes()

        // This post is skipped until the track section has been bound, because newHymnAdapter is
        // only created in onBindViewHolder.
        newHymnAdapter?.let {
            recyclerViewRef?.post(AudioHomeUpdateRunnable(this, 2))
        }
    }

    fun setHymnAlbums(albums: List<Any>) {
        val sizeChanged = hymnAlbums.size != albums.size
        hymnAlbums = albums as ArrayList<Any>

        // 数量变化时重建 itemTypes
        if (sizeChanged) rebuildItemTypes()

        // 当前行数是否已与专辑数量相符
        val spanMatches = hymnLayoutManager?.spanCount == getSpanCount(hymnAlbums.size)
        // The span count is rewritten only once the section has been bound, because a first bind
        // computes it itself in onBindViewHolder.
        if (recyclerViewRef != null && hymnAlbumAdapter != null) {
            hymnLayoutManager?.spanCount = getSpanCount(albums.size)
        }
        recyclerViewRef?.post(AudioHomeUpdateRunnable(this, 4))
        // Worked example on a phone: the grid has 1 row and 8 albums arrive, so spanMatches is
        // false and the refresh waits 500 ms; an empty list with a matching row count is refreshed
        // with no delay.
        if (hymnAlbums.isEmpty() || !spanMatches) {
            postDelayedRefresh(!spanMatches, hymnAlbumAdapter)
        }
    }

    /**
     * Same flow as setHymnAlbums; spanMatches uses albums.size, which equals
     * dailyGodWordAlbums.size after the assignment.
     */
    fun setDailyGodWordAlbums(albums: List<Any>) {
        val sizeChanged = dailyGodWordAlbums.size != albums.size
        dailyGodWordAlbums = albums as ArrayList<Any>

        // 数量变化时重建 itemTypes
        if (sizeChanged) rebuildItemTypes()

        // 当前行数是否已与专辑数量相符
        val spanMatches = dailyGodWordLayoutManager?.spanCount == getSpanCount(albums.size)
        if (recyclerViewRef != null && dailyGodWordAdapter != null) {
            dailyGodWordLayoutManager?.spanCount = getSpanCount(albums.size)
        }
        recyclerViewRef?.post(AudioHomeUpdateRunnable(this, 3))
        if (dailyGodWordAlbums.isEmpty() || !spanMatches) {
            postDelayedRefresh(!spanMatches, dailyGodWordAdapter)
        }
    }

    /**
     * Same flow as setHymnAlbums for the reading section, with its own runnable number and
     * adapter.
     */
    fun setReadingAlbums(albums: List<Any>) {
        val sizeChanged = readingAlbums.size != albums.size
        readingAlbums = albums as ArrayList<Any>

        // 数量变化时重建 itemTypes
        if (sizeChanged) rebuildItemTypes()

        // 当前行数是否已与专辑数量相符
        val spanMatches = readingLayoutManager?.spanCount == getSpanCount(albums.size)
        if (recyclerViewRef != null && readingAlbumAdapter != null) {
            readingLayoutManager?.spanCount = getSpanCount(albums.size)
        }
        recyclerViewRef?.post(AudioHomeUpdateRunnable(this, 7))
        if (readingAlbums.isEmpty() || !spanMatches) {
            postDelayedRefresh(!spanMatches, readingAlbumAdapter)
        }
    }

    /**
     * Unlike the album setters, this one also calls notifyDataSetChanged on the whole adapter
     * whenever hasSermonContent is true, so every section is rebound.
     */
    fun setSermonAlbums(albums: List<Any>) {
        val sizeChanged = sermonAlbums.size != albums.size
        sermonAlbums = albums as ArrayList<Any>

        // 数量变化时重建 itemTypes
        if (sizeChanged) rebuildItemTypes()

        recyclerViewRef?.let { rv ->
            sermonAdapter?.let {
                rv.post(AudioHomeUpdateRunnable(this, 6))
            }
        }
        if (hasSermonContent()) {
            notifyDataSetChanged()
        }
    }

    /**
     * 延迟刷新指定的专辑 Adapter。
     *
     * @param needsNotify 行数是否发生变化；为 true 时延迟 500ms 执行
     * @param adapter 需要刷新的 Adapter
     */
    fun postDelayedRefresh(
        needsNotify: Boolean,
        adapter: AudioAlbumAdapter?,
    ) {
        // A row-count change waits 500 ms and any other refresh is queued with no delay; nothing
        // is posted while recyclerViewRef is null.
        val delayMs = if (needsNotify) 500L else 0L
        recyclerViewRef?.postDelayed(AudioHomeNotifyRunnable(this, needsNotify, adapter), delayMs)
    }

    // ==================== ItemCount ====================

    override fun getItemCount(): Int {
        // Must stay in step with rebuildItemTypes, one count per type it can add. Worked example:
        // hymns and reading non-empty, daily words and sermons empty gives 2 + 1 + 1 = 4.
        var count = 2 // kingdomAlbums + trackList（始终显示）
        if (hymnAlbums.isNotEmpty()) count++                        // hymnAlbums（有内容时才显示）
        if (dailyGodWordAlbums.isNotEmpty()) count++                // dailyGodWordAlbums（有内容时才显示）
        if (readingAlbums.isNotEmpty()) count++                      // readingAlbums（有内容时才显示）
        if (hasSermonContent()) count++                               // sermonAlbums（有内容时才显示）
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // Rebuilds lazily when the cached list is shorter than the requested position; if it is
        // still too short, -1 falls through to the bottom view in onCreateViewHolder.
        if (position >= itemTypes.size) rebuildItemTypes()
        return if (position < itemTypes.size) itemTypes[position] else -1
    }

    /**
     * 判断是否有可显示的讲章内容。
     */
    fun hasSermonContent(): Boolean {
        // Both conditions must hold: with AudioSync.shouldSync() false, the sermon section stays
        // hidden even when sermonAlbums has data.
        return sermonAlbums.isNotEmpty() && AudioSync.shouldSync()
    }

    // ==================== RecyclerView Lifecycle ====================

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerViewRef = recyclerView
    }

    override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
        // Child adapters and layout managers are built with the top activity rather than the
        // parent's context, and the cast requires it to be an AppCompatActivity.
        val activity = ActivityUtils.getTopActivity() as AppCompatActivity

        // Each holder class comes from exactly one type in onCreateViewHolder, so the holder's
        // class, not the position, picks the section to bind.
        when (holder) {
            is AudioAlbumViewHolder -> {
                // The kingdom section gets a new adapter and a two-column vertical grid on every
                // bind, while the other sections reuse theirs.
                kingdomAlbumAdapter = AudioAlbumAdapter(
                    activity, "hymns", R.layout.item_audio_kingdom_album, kingdomAlbums as ArrayList<Album>
                )
                holder.findAudioAlbumRecycler().layoutManager =
                    GridLayoutManager(activity, 2).apply {
                        orientation = RecyclerView.VERTICAL
                    }
                holder.findAudioAlbumRecycler().adapter = kingdomAlbumAdapter
            }

            is AudioPlaylistViewHolder -> {
                // The first bind creates a three-row horizontal grid; later binds only refresh the
                // existing adapter.
                if (newHymnAdapter == null) {
                    newHymnAdapter = AudioNewHymnAdapter(trackList)
                    holder.findNewestHymnRecycler().layoutManager =
                        GridLayoutManager(activity, 3).apply {
                            orientation = RecyclerView.HORIZONTAL
                        }
                    holder.findNewestHymnRecycler().adapter = newHymnAdapter
                } else {
                    newHymnAdapter?.notifyDataSetChanged()
                }
            }

            is AudioTrackViewHolder -> {
                // The existing adapter is reused unless a scroll restore is pending; a pending
                // restore forces a new adapter and layout manager so the saved position is applied
                // to the fresh grid.
                if (hymnAlbumAdapter != null && !restoreHymnScroll) {
                    hymnAlbumAdapter?.notifyDataSetChanged()
                } else {
                    hymnAlbumAdapter = AudioAlbumAdapter(
                        activity, "hymnAlbum", R.layout.item_audio_album, hymnAlbums as ArrayList<Album>
                    )
                    // 按专辑数量计算行数，横向布局
                    hymnLayoutManager = GridLayoutManager(activity, getSpanCount(hymnAlbums.size)).apply {
                        orientation = RecyclerView.HORIZONTAL
                    }
                    holder.findAudioAlbumRecycler().layoutManager = hymnLayoutManager
                    // 对齐水平 RecyclerView：添加 GravitySnapHelper
                    if (holder.findAudioAlbumRecycler().onFlingListener == null) {
                        GravitySnapHelper(Gravity.START).attachToRecyclerView(holder.findAudioAlbumRecycler())
                    }
                    holder.findAudioAlbumRecycler().adapter = hymnAlbumAdapter
                    if (restoreHymnScroll) {
                        // An offset of 0 puts the saved item at the start edge, the same edge the
                        // START snap helper aligns to.
                        hymnLayoutManager!!.scrollToPositionWithOffset(hymnScrollPosition, 0)
                        restoreHymnScroll = false
                    }
                }
            }

            is AudioItemViewHolder -> {
                // 已有 Adapter 时先更新数据再整体刷新
                if (dailyGodWordAdapter != null && !restoreDailyGodWordScroll) {
                    dailyGodWordAdapter?.updateAlbums(dailyGodWordAlbums)
                    dailyGodWordAdapter?.notifyDataSetChanged()
                } else {
                    dailyGodWordAdapter = AudioAlbumAdapter(
                        activity, "dailyGodWord", R.layout.item_audio_album, dailyGodWordAlbums as ArrayList<Album>
                    )
                    // 按专辑数量计算行数，横向布局
                    dailyGodWordLayoutManager = GridLayoutManager(
                        activity,
                        getSpanCount(dailyGodWordAlbums.size)
                    ).apply {
                        orientation = RecyclerView.HORIZONTAL
                    }
                    holder.findAudioAlbumRecycler().layoutManager = dailyGodWordLayoutManager
                    // 对齐水平 RecyclerView：添加 GravitySnapHelper
                    if (holder.findAudioAlbumRecycler().onFlingListener == null) {
                        GravitySnapHelper(Gravity.START).attachToRecyclerView(holder.findAudioAlbumRecycler())
                    }
                    holder.findAudioAlbumRecycler().adapter = dailyGodWordAdapter
                    if (restoreDailyGodWordScroll) {
                        dailyGodWordLayoutManager!!.scrollToPositionWithOffset(dailyGodWordScrollPosition, 0)
                        restoreDailyGodWordScroll = false
                    }
                }
            }

            is AudioHeaderViewHolder -> {
                // The reading section has no restore flag; on a rebind it posts
                // AudioHomeUpdateRunnable to the nested list instead of refreshing the adapter
                // directly.
                if (readingAlbumAdapter == null) {
                    readingAlbumAdapter = AudioAlbumAdapter(
                        activity, "reading", R.layout.item_audio_album, readingAlbums as ArrayList<Album>
                    )
                    // 按专辑数量计算行数，横向布局
                    val cols = getSpanCount(readingAlbums.size)
                    readingLayoutManager = GridLayoutManager(activity, cols).apply {
                        orientation = RecyclerView.HORIZONTAL
                    }
                    holder.findAudioAlbumRecycler().layoutManager = readingLayoutManager
                    // 对齐水平 RecyclerView：添加 GravitySnapHelper
                    GravitySnapHelper(Gravity.START).attachToRecyclerView(holder.findAudioAlbumRecycler())
                    holder.findAudioAlbumRecycler().adapter = readingAlbumAdapter
                } else {
                    holder.findAudioAlbumRecycler().post(AudioHomeUpdateRunnable(this, 0))
                }
            }

            is AudioFooterViewHolder -> {
                if (sermonAdapter == null) {
                    sermonAdapter = AudioSermonAdapter().apply {
                        albums = sermonAlbums as ArrayList<Album>
                    }
                    // On tablets the sermon list is switched to a staggered vertical grid whose
                    // column count comes from a resource, replacing the LinearLayoutManager set in
                    // onCreateViewHolder.
                    if (AppUtils.isTablet()) {
                        val spanCount = holder.findNewestHymnRecycler()
                            .resources.getInteger(R.integer.audio_sermon_span_count)
                        holder.findNewestHymnRecycler().layoutManager =
                            StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
                        holder.findNewestHymnRecycler().addItemDecoration(
                            StaggeredSpacingDecor(SizeUtils.dp2px(20.0f))
                        )
                        d0_2.p0(SizeUtils.dp2px(38.0f), holder.findNewestHymnRecycler())
                    }
                    holder.findNewestHymnRecycler().adapter = sermonAdapter
                } else {
                    sermonAdapter?.notifyDataSetChanged()
                }
            }

            else -> { /* no-op */ }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
        // Type values match those added by rebuildItemTypes; any other value, including -1 from
        // getItemViewType, gets the bottom view.
        return when (viewType) {
            // 0: kingdomAlbums
            0 -> {
                // The kingdom section reuses the album-row layout but, unlike types 2 to 4, sets
                // no title here.
                val view = inflateItem(parent, R.layout.item_audio_home_hymn_album)
                val holder = AudioAlbumViewHolder(view)
                val rv: RecyclerView = view.findViewById(R.id.rv_audio_album)
                holder
            }

            // 1: trackList，带"更多"按钮
            1 -> {
                val view = inflateItem(parent, R.layout.item_audio_home_newest)
                val holder = AudioPlaylistViewHolder(view)
                val moreBtn = view.findViewById<TextView>(R.id.tv_action_more)
                // The null check lets this layout be inflated without the more button.
                if (moreBtn != null) { moreBtn.setOnClickListener(MenuClickListener(4)) }
                (view.findViewById<View>(R.id.rv_newest_hymn) as RecyclerView2).interceptEnabled = true
                holder
            }

            // 2: hymnAlbums
            2 -> {
                val view = inflateItem(parent, R.layout.item_audio_home_hymn_album)
                val holder = AudioTrackViewHolder(view)
                val rv: RecyclerView2 = view.findViewById(R.id.rv_audio_album)
                view.findViewById<TextView>(R.id.tv_album_title).text =
                    view.context.getText(ArchR.string.audio_hymn_album)
                rv.interceptEnabled = true
                holder
            }

            // 3: dailyGodWordAlbums
            3 -> {
                val view = inflateItem(parent, R.layout.item_audio_home_hymn_album)
                val holder = AudioItemViewHolder(view)
                val rv: RecyclerView2 = view.findViewById(R.id.rv_audio_album)
                view.findViewById<TextView>(R.id.tv_album_title).text =
                    view.context.getText(ArchR.string.audio_daily_god_word)
                rv.interceptEnabled = true
                holder
            }

            // 4: readingAlbums
            4 -> {
                val view = inflateItem(parent, R.layout.item_audio_home_hymn_album)
                val holder = AudioHeaderViewHolder(view)
                val rv: RecyclerView2 = view.findViewById(R.id.rv_audio_album)
                view.findViewById<TextView>(R.id.tv_album_title).text =
                    view.context.getText(ArchR.string.audio_readings)
                rv.interceptEnabled = true
                holder
            }

            // 5: sermonAlbums — 纵向 LinearLayoutManager + "更多"按钮
            5 -> {
                // The sermon section reuses the track section's layout, so its nested list is
                // reached through findNewestHymnRecycler as well.
                val view = inflateItem(parent, R.layout.item_audio_home_newest)
                val holder = AudioFooterViewHolder(view)
                val titleView = view.findViewById<TextView>(R.id.tv_album_title)
                titleView.text = Utils.getApp()
                    .getString(ArchR.string.audio_sermons)
                // This vertical list is the layout on phones; on tablets onBindViewHolder replaces
                // it when the sermon adapter is first created.
                holder.findNewestHymnRecycler().layoutManager =
                    LinearLayoutManager(view.context).apply {
                        orientation = LinearLayoutManager.VERTICAL
                    }
                // Phones get 16 dp on both sides; tablets below switch to 42 dp on the start side
                // and 24 dp on the end side and drop the title's padding.
                holder.findNewestHymnRecycler().setPadding(
                    SizeUtils.dp2px(16.0f), 0, SizeUtils.dp2px(16.0f), 0
                )
                val moreBtn = holder.itemView.findViewById<TextView>(R.id.tv_action_more)
                moreBtn.setOnClickListener(AudioHomeClickListener(0, view))
                // 平板调整内边距
                if (AppUtils.isTablet()) {
                    titleView.setPadding(0, 0, 0, 0)
                    holder.findNewestHymnRecycler().setPadding(
                        SizeUtils.dp2px(42.0f), 0,
                        SizeUtils.dp2px(24.0f), 0,
                    )
                }
                holder
            }

            else -> {
                val view = inflateItem(parent, R.layout.item_audio_home_bottom_view)
                ScreenViewHolder(view)
            }
        }
    }
}
