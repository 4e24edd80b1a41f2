/*
 * Displays offline audio as one flat list that mixes String rows, used as section titles and
 * dividers, with AudioOfflineCategory rows; the item's runtime type chooses the row type. Category
 * rows offer a swipe menu in normal mode and a checkbox in edit mode. Selection is kept both in
 * each category's selectable flag, where false means selected, and in selectedItems, and
 * toggleSelection updates the two together. items must be set before the first layout, and
 * selectedItems before the first toggle.
 */
package org.elvanor.audio.Adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

import offline.OfflineItemViews

import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.entity.AudioOfflineCategory
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioOfflineActivity
import org.elvanor.audio.R

class AudioOfflineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The rows as displayed; AudioOfflineDiffCallback reads this list as the old side of a diff.
     */
    lateinit var items: ArrayList<Any>
    lateinit var pendingItems: ArrayList<Any>
    lateinit var cachedItems: ArrayList<Any>
    lateinit var recycledItems: ArrayList<Any>
    lateinit var recyclerView: RecyclerView

    /**
     * While true, category rows show checkboxes and cannot swipe; toggleSelection clears it once
     * nothing is selected.
     */
    var editMode = false
    /**
     * The categories that are currently checked; each one also has selectable set to false.
     */
    lateinit var selectedItems: ArrayList<AudioOfflineCategory>
    lateinit var activity: AudioOfflineActivity
    var pendingCategory: AudioOfflineCategory = AudioOfflineCategory()
    var lastCategory: AudioOfflineCategory = AudioOfflineCategory()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A String containing "divider" maps to 0 and any other String to 1; for example "audio
     * divider" gives 0 and "Downloaded" gives 1. The match is case-sensitive. Categories map to 2,
     * and anything else maps to -1, which onCreateViewHolder handles like 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is String) {
            if ((items[position] as String).contains("divider")) 0 else 1
        } else if (items[position] is AudioOfflineCategory) {
            2
        } else {
            -1
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ScreenViewHolder
        // Title rows only receive their text, and divider rows need no binding.
        if (holder is OfflineTitleVH) {
            holder.itemView.findViewById<TextView>(R.id.tv_audio_offline_type).text =
                items[position] as CharSequence
        }
        if (holder is OfflineAudioVH) {
            val category = items[holder.layoutPosition] as AudioOfflineCategory
            if (editMode) {
                d0_2.w0(OfflineItemViews.getCbChooseOffline(holder))
                d0_2.E(holder.itemView.findViewById<ImageView>(R.id.iv_audio_offline), false)
                holder.swipeLayout.setSwipeEnable(false)
            } else {
                d0_2.E(OfflineItemViews.getCbChooseOffline(holder), false)
                d0_2.w0(holder.itemView.findViewById<ImageView>(R.id.iv_audio_offline))
                category.selectable = true
                holder.swipeLayout.setSwipeEnable(true)
            }
            // Runs after the mode-specific visibility, so the checkbox state and background match
            // the category's current flag.
            holder.bindCheckState(category)
            holder.itemView.findViewById<TextView>(R.id.tv_offline_name).text = category.title
            holder.itemView.findViewById<TextView>(R.id.tv_offline_count).text =
                category.count.toString()
            // New listeners are made on every bind so that each one captures the category and
            // position of this bind, not those of a recycled row.
            OfflineItemViews.getContentView(holder).setOnLongClickListener(
                OfflineLongClickListener(
                    holder,
                    category,
                    this
                )
            )
            OfflineItemViews.getContentView(holder).setOnClickListener(
                OfflineClickListener(
                    this,
                    holder,
                    category,
                    position
                )
            )
            holder.itemView.findViewById<TextView>(R.id.tv_delete)
                .setOnClickListener(com.lapism.searchview.a_2(4, this, holder))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // View type 1 gets a title row, 0 gets a divider, and every other value gets an audio row.
        val holder: ScreenViewHolder = if (viewType == 1) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.music_offline_title_item, parent, false)
            val offlineTitleViewHolder = OfflineTitleVH(view)
            if (AppUtils.isTablet()) {
                d0_2.k0(SizeUtils.dp2px(64f), view)
            }
            offlineTitleViewHolder
        } else if (viewType == 0) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.music_offline_divider_item, parent, false)
            DividerVH(view)
        } else {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.music_offline_audio_item, parent, false)
            OfflineAudioVH(view)
        }
        return holder
    }

    inner class DividerVH(view: View) :
        ScreenViewHolder(view)

    inner class OfflineTitleVH(view: View) :
        ScreenViewHolder(view)

    /**
     * The audio item layout's root must be a SwipeMenuLayout, or the cast in init throws.
     */
    inner class OfflineAudioVH(view: View) :
        ScreenViewHolder(view) {
        val swipeLayout: SwipeMenuLayout

        init {
            val paddingLeft = SizeUtils.dp2px(64f)
            val audioOfflinePadding = SizeUtils.dp2px(20f)
            swipeLayout = view as SwipeMenuLayout
            AppUtils.updateScreenInfo()
            if (AppUtils.isTablet()) {
                // On tablets the row gets 64dp of left padding, 20dp on the right and 10dp above
                // and below; at density 2 that is 128, 40, 20 and 20 px.
                OfflineItemViews.getContentView(this).setPadding(
                    paddingLeft,
                    audioOfflinePadding / 2,
                    audioOfflinePadding,
                    audioOfflinePadding / 2
                )
            }
        }

        /**
         * A selectable category is unselected, so it shows an unchecked box on a transparent
         * background; a non-selectable one is checked and tinted with mdtp_button_selected.
         */
        fun bindCheckState(category: AudioOfflineCategory) {
            if (category.selectable) {
                OfflineItemViews.getCbChooseOffline(this).setChecked(false)
                // alpha 0, i.e. a transparent background
                itemView.setBackground(ColorDrawable(0xFFF))
            } else {
                OfflineItemViews.getCbChooseOffline(this).setChecked(true)
                itemView.setBackground(
                    ColorDrawable(
                        androidx.core.content.ContextCompat.getColor(
                            Utils.getApp(), ArchR.color.mdtp_button_selected
                        )
                    )
                )
            }
        }

        /**
         * Flips one category between selected and unselected and keeps selectedItems in step. The
         * selectable flag guards against adding the same category twice. When the last selection
         * is removed, edit mode ends and notifyDataSetChanged rebinds every row in normal mode.
         */
        fun toggleSelection(category: AudioOfflineCategory) {
            if (!category.selectable) {
                selectedItems.remove(category)
                category.selectable = true
                if (selectedItems.size == 0) {
                    editMode = false
                    notifyDataSetChanged()
                }
            } else {
                category.selectable = false
                selectedItems.add(category)
            }
            // Redraws only this row's check state at once, with no adapter notification.
            bindCheckState(category)
        }

    }
}
