/*
 * Builds one RecyclerView list for MineFragment. Row 0 is a header with three counters, row 1 is
 * the sheet edit bar, row 2 is the favourites entry, and each later row shows one SongSheet from
 * sheets. getItemViewType maps positions to the three holder types. onCreateViewHolder builds
 * those holders and attaches their click listeners once, and onBindViewHolder fills them from the
 * counter fields, editMode and sheets. The refresh methods store a counter and ask for row 0 to be
 * rebound after layout. Turning editMode on pins the touch callback's last position, and turning
 * it off writes sheets back through the DAO.
 */
package org.elvanor.audio.Adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.BadgeView
import com.blankj.utilcode.util.d0_2
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import fragmentviews.recyclerView
import java.util.ArrayList
import app.listeners.SwitchClickListener
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.util.getLocale
import org.elvanor.arch.util.runWhenLaidOut
import org.elvanor.audio.R
import org.elvanor.audio.fragment.MineFragment
import sheetedit.findAddSheetButton
import sheetedit.findDoneButton
import sheetedit.findEditSheetImage
import sheetitem.findSongSheetImage
import app.events.AudioRoomProvider
import touch.ItemTouchAdapter

/**
 * The lint suppression covers the editMode setter, which calls notifyDataSetChanged because the
 * edit state changes how every row looks.
 */
@SuppressLint("NotifyDataSetChanged")
class AudioSheetAdapter(// 我的音乐
    private val mineFragment: MineFragment,
    val touchFragment: MineFragment?,
) : RecyclerView.Adapter<ScreenViewHolder>(),
    ItemTouchAdapter {
    /**
     * The first two view types equal their row positions, 0 for the header and 1 for the edit bar,
     * so getItemViewType can return the position itself for rows 0 and 1. Every position from 2 on
     * gets TYPE_SHEETS.
     */
    companion object {
        const val TYPE_HEAD = 0
        const val TYPE_SHEETS = 2
        private const val TYPE_EDIT = 1
    }

    /**
     * Set in onAttachedToRecyclerView. Until then the refresh methods store the count but post no
     * update.
     */
    var recyclerView: RecyclerView? = null

    /**
     * The three header counters are each written by their refresh method and read on every bind of
     * row 0.
     */
    var offlineCount = 0

    var recentCount = 0

    var downloadCount = 0

    /**
     * Stores the count and waits for layout before notifying row 0, so the update is not posted in
     * the middle of a layout pass. A view id is passed as the payload, but only the two-argument
     * onBindViewHolder is overridden, so all three header counts are rebound.
     */
    fun refreshOfflineCount(count: Int) {
        offlineCount = count
        recyclerView?.runWhenLaidOut {
            notifyItemChanged(0, R.id.tv_audio_offline_count)
        }
    }

    fun refreshRecentCount(count: Int) {
        recentCount = count
        recyclerView?.runWhenLaidOut {
            notifyItemChanged(0, R.id.tv_recent_player_count)
        }
    }

    fun refreshDownloadCount(count: Int) {
        downloadCount = count
        recyclerView?.runWhenLaidOut {
            notifyItemChanged(0, R.id.tv_download_manager_count)
        }
    }

    /**
     * Read only when row 2 is bound. Assigning it posts no update, so the row shows the new value
     * only after some later rebind.
     */
    var favoriteCount = 0

    var editMode = false
        set(value) {
            field = value
            if (value) {
                // Only when entering edit mode, the touch callback gets a fixed last position
                // equal to the last row index. For example, 5 sheets give itemCount 8 and
                // lastPosition 7.
                touchFragment?.let { fragment ->
                    fragment.touchCallback?.apply {
                        val recyclerView = fragment.recyclerView
                        val lastPosition = recyclerView?.adapter!!.itemCount - 1
                        useFixedLastPosition = true
                        this.lastPosition = lastPosition
                    }
                }
            }
            // Runs on both transitions because the edit bar, icons and clickability of all rows
            // depend on editMode.
            notifyDataSetChanged()
            if (!value) {
                // Leaving edit mode saves sheets in their current order, after the rows have been
                // redrawn.
                AudioRoomProvider.getDao().saveSheets(sheets)
            }
        }

    /** Switches edit mode (the property's setter redraws the rows and saves the order). */
    @JvmName("changeEditMode")
    fun setEditMode(editMode: Boolean) {
        // The JvmName keeps this method apart from the property setter, which Kotlin already
        // compiles as setEditMode.
        this.editMode = editMode
    }

    var extraCount = 0

    /**
     * Backing list for rows 3 and on, where row p shows sheets[p - 3]. Its order is what the
     * editMode setter saves.
     */
    var sheets: ArrayList<SongSheet> = arrayListOf()

    /**
     * Resolved on first use and then reused for all number formatting in this adapter.
     */
    private val local by lazy {
        getLocale()
    }

    // Header, edit row and favourites come before the sheets.
    override fun getItemCount(): Int {
        return sheets.size + 3
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Dispatches on the holder's class, so the header, edit bar and sheet rows each get their own
     * binding. Any other holder is left as is.
     */
    override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
        when (holder) {
            is MineHeadViewHolder -> {
                holder.setCountText(
                    holder.itemView.findViewById(R.id.tv_recent_player_count),
                    recentCount
                )
                holder.setCountText(
                    holder.itemView.findViewById(R.id.tv_download_manager_count),
                    downloadCount
                )
                holder.setCountText(
                    holder.itemView.findViewById(R.id.tv_audio_offline_count),
                    offlineCount
                )
            }

            is SongSheetEditViewHolder -> {
                // The badge counts every sheet except the first, so 4 sheets show 3.
                holder.itemView.findViewById<BadgeView>(R.id.badge_view)
                    .number = sheets.size - 1
                // The edit image gets true for d0_2.i0 only when there are at least two sheets.
                if (sheets.size > 1) {
                    d0_2.i0(holder.findEditSheetImage(), true, 0.4f)
                } else {
                    d0_2.i0(holder.findEditSheetImage(), false, 0.4f)
                }
                // In edit mode only the done button shows. INVISIBLE, rather than GONE, keeps the
                // bar's layout the same in both modes.
                if (editMode) {
                    holder.findDoneButton().visibility = View.VISIBLE
                    holder.findEditSheetImage().visibility = View.INVISIBLE
                    holder.findAddSheetButton().visibility = View.INVISIBLE
                } else {
                    holder.findDoneButton().visibility = View.INVISIBLE
                    holder.findEditSheetImage().visibility = View.VISIBLE
                    holder.findAddSheetButton().visibility = View.VISIBLE
                }
            }

            is SongSheetsViewHolder -> {
                // Sheet rows stop taking clicks and become disabled while editing.
                holder.itemView.isClickable = !editMode
                holder.itemView.isEnabled = !editMode
                // Rows past 3 hold sheets[1] onward, and only these switch to the move icon and
                // text3 tint in edit mode. The favourites row and the first sheet keep their
                // normal icon.
                if (position > 3) {
                    d0_2.i0(holder.itemView, true, 0.4f)
                    if (editMode) {
                        holder.findSongSheetImage().setImageResource(
                            R.drawable.ic_my_song_move
                        )
                        holder.findSongSheetImage().setColorFilter(
                            ContextCompat.getColor(
                                Utils.getApp(),
                                ArchR.color.text3
                            )
                        )
                        d0_2.w0(holder.itemView.findViewById<View>(R.id.click_mask))
                    } else {
                        holder.findSongSheetImage().setImageResource(
                            R.drawable.ic_audio_my_song_list
                        )
                        holder.findSongSheetImage().setColorFilter(
                            ContextCompat.getColor(
                                Utils.getApp(),
                                ArchR.color.icon_tint
                            )
                        )
                        d0_2.E(holder.itemView.findViewById<View>(R.id.click_mask), true)
                    }
                    d0_2.w0(holder.itemView.findViewById<ImageView>(R.id.iv_more))
                } else {
                    // Rows 2 and 3 always keep the normal tint. Instead, their d0_2.i0 flag flips
                    // with editMode.
                    holder.findSongSheetImage().setColorFilter(
                        ContextCompat.getColor(
                            Utils.getApp(),
                            ArchR.color.icon_tint
                        )
                    )
                    when (position) {
                        3 -> {
                            d0_2.i0(holder.itemView, !editMode, 0.4f)
                            holder.findSongSheetImage().setImageResource(
                                R.drawable.ic_audio_my_song_list
                            )
                        }

                        2 -> {
                            d0_2.i0(holder.itemView, !editMode, 0.4f)
                            holder.findSongSheetImage().setImageResource(
                                R.drawable.ic_favorite_border
                            )
                        }
                    }
                    d0_2.E(holder.itemView.findViewById<ImageView>(R.id.iv_more), true)
                }
                val locale = local
                // Row 2 has no entry in sheets, so it shows the collection title and
                // favoriteCount. Every other row reads sheets[position - 3], so position 5 shows
                // sheets[2].
                if (position == 2) {
                    holder.itemView.findViewById<TextView>(R.id.tv_sheet_name).text =
                        Utils.getApp().getString(ArchR.string.audio_my_collection)
                    holder.itemView.findViewById<TextView>(R.id.tv_sheet_count).text =
                        String.format(locale, "%d", favoriteCount)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_sheet_name).text =
                        sheets[position - 3].title
                    // The song count is queried from the DAO each time the row is bound, on the
                    // thread doing the binding.
                    holder.itemView.findViewById<TextView>(R.id.tv_sheet_count).text =
                        String.format(
                            locale,
                            "%d",
                            AudioRoomProvider.getDao()
                                .getSongCount(sheets[position - 3].id)
                        )
                }
            }


            else -> {}
        }
    }

    /**
     * i is the view type from getItemViewType. Listeners are attached here once per holder rather
     * than on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ScreenViewHolder {
        return when (i) {
            TYPE_HEAD -> { // 我的音乐
                MineHeadViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.music_mine_head_item, parent, false)
                )
            }

            TYPE_EDIT -> { // 编辑
                val viewHolder = SongSheetEditViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.music_song_sheet_edit_item, parent, false)
                )
                viewHolder.findAddSheetButton().setOnClickListener(SwitchClickListener(this, 15))
                // The two EditModeClickListeners differ only in action: 0 for the done button and
                // 1 for the edit image.
                viewHolder.findDoneButton().setOnClickListener(
                    EditModeClickListener(
                        this, viewHolder, action = 0
                    )
                )
                viewHolder.findEditSheetImage().setOnClickListener(
                    EditModeClickListener(this, viewHolder, action = 1)
                )
                viewHolder
            }

            TYPE_SHEETS -> { // 其他列表
                SongSheetsViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.music_song_sheet_item, parent, false)
                )
            }
            else -> {
                // Any view type not listed falls back to the sheet row layout.
                SongSheetsViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.music_song_sheet_item, parent, false)
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position >= 2) TYPE_SHEETS else position
    }

    inner class MineHeadViewHolder(itemView: View) : ScreenViewHolder(
        itemView
    ) {
        init {
            // The three header rows get separate NavClickListeners with codes 1, 2 and 3, created
            // once per holder.
            val listener = NavClickListener(1, itemView)
            itemView.findViewById<View>(R.id.rl_audio_offline)
                .setOnClickListener(listener)
            val navClickListener = NavClickListener(2, itemView)
            itemView.findViewById<View>(R.id.rl_recent_player)
                .setOnClickListener(navClickListener)
            val navClickListener2 = NavClickListener(3, itemView)
            itemView.findViewById<View>(R.id.rl_download_manager)
                .setOnClickListener(navClickListener2)
        }

        fun setCountText(textView: TextView, count: Int) {
            // Formats with the cached locale, so the digits follow that locale's conventions.
            textView.text = String.format(local, "%d", count)
        }
    }

    inner class SongSheetsViewHolder(itemView: View) : ScreenViewHolder(itemView) {
        init {
            // The click mask, the whole item and the iv_more icon each get their own listener, and
            // all three are created once per holder.
            itemView.findViewById<View>(R.id.click_mask)
                .setOnTouchListener(carbon.widget.e(2, this, this@AudioSheetAdapter))
            itemView.setOnClickListener(ActionClickListener(this, 3, itemView, this@AudioSheetAdapter))
            itemView.findViewById<ImageView>(R.id.iv_more)
                .setOnClickListener(com.lapism.searchview.a_2(5, itemView, this))
        }
    }

    inner class SongSheetEditViewHolder(itemView: View) : ScreenViewHolder(
        itemView
    )
}
