/*
 * Drag-and-drop callback for a RecyclerView list backed by AudioSheetAdapter. Selecting an item
 * highlights it and stores its start position in the adapter's extraCount. Each move shifts the
 * adapter's sheets list, whose entries sit three positions below their adapter positions. Clearing
 * the view restores the ripple background and marks the state dirty when the drop position differs
 * from the stored start. Separately, onChildDraw clamps vertical drawing at the pinned row and the
 * last row.
 */
package org.elvanor.audio.View

import android.graphics.Canvas
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import com.blankj.utilcode.util.ColorUtils
import app.events.AudioRoomProvider
import org.elvanor.arch.R
import org.elvanor.audio.Adapter.AudioSheetAdapter
import touch.ItemTouchAdapter

open class ItemTouchHelperCallback() : ItemTouchHelper.Callback() {

    /**
     * Every callback casts a non-null adapter to AudioSheetAdapter, so only that type works here.
     * With null, moves are refused and no start position is recorded.
     */
    var adapter: ItemTouchAdapter? = null

    constructor(adapter: ItemTouchAdapter) : this() { this.adapter = adapter }
    /**
     * These rows have their drawn drag offset clamped by onChildDraw. lastPosition is overwritten
     * with itemCount - 1 on each draw unless useFixedLastPosition is set, in which case the stored
     * value is kept.
     */
    var pinnedPosition = 0
    var lastPosition = 0
    var useFixedLastPosition = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // drag: up/down, swipe: left/right
        return 199695
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A nonzero actionState highlights and raises the item and stores its starting adapter
        // position in extraCount for the check in clearView(). Only idle comes without a holder.
        if (actionState != 0 && viewHolder != null) {
            viewHolder.itemView.setBackgroundColor(ColorUtils.getColor(R.color.item_audio_sheet_back))
            viewHolder.itemView.elevation = 1f
            adapter?.let {
                val fromPosition = viewHolder.adapterPosition
                (it as AudioSheetAdapter).extraCount = fromPosition
            }
        }
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        var dY1 = dY
        val layoutManager = recyclerView.layoutManager
        // Only vertical LinearLayoutManager lists are clamped. Other layouts get dY unchanged, and
        // dX is never altered.
        if (layoutManager is LinearLayoutManager) {
            if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
                val adapterPosition = viewHolder.layoutPosition
                lastPosition = if (useFixedLastPosition) lastPosition else recyclerView.adapter!!.itemCount - 1
                // The check uses layoutPosition. With 10 items and pinnedPosition 0, lastPosition
                // is 9: row 0 cannot be drawn moving up and row 9 cannot be drawn moving down.
                // When both positions are the same row, every row's vertical offset is zeroed.
                if (pinnedPosition == lastPosition) {
                    dY1 = 0f
                } else {
                    when (adapterPosition) {
                        pinnedPosition -> if (dY < 0) {
                            dY1 = 0f
                        }
                        lastPosition -> if (dY > 0) {
                            dY1 = 0f
                        }
                    }
                }
            }
        }
        super.onChildDraw(
            canvas,
            recyclerView,
            viewHolder,
            dX,
            dY1,
            actionState,
            isCurrentlyActive
        )
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        adapter?.let {
            val fromPosition = source.adapterPosition
            val toPosition = target.adapterPosition
            // Targets at adapter positions 0 to 3 refuse the move. Otherwise the sheets index is
            // the adapter position minus 3, so moving 5 to 7 removes sheets[2], inserts it at
            // sheets[4] and notifies a move from 5 to 7.
            if (toPosition > 3) {
                with(it as AudioSheetAdapter) {
                    var bean = sheets.removeAt(fromPosition -3)
                    sheets.add(toPosition -3, bean)
                    notifyItemMoved(fromPosition, toPosition)
                }
                return true
            } else {
                return false
            }
        }
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val value = TypedValue()
        val context = recyclerView.context
        // Resolves the theme's selectable background and sets it back on the item, replacing the
        // colour set in onSelectedChanged.
        context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            value,
            true
        )
        viewHolder.itemView.setBackgroundResource(value.resourceId)
        adapter?.let { adap ->
            val pos = viewHolder.adapterPosition
            (adap as AudioSheetAdapter).extraCount.let {
                // Compares the start position from onSelectedChanged with the drop position. An
                // item picked at 4 and dropped at 6 sets dirty; one dropped back at 4 leaves it
                // unchanged.
                if (it != pos) AudioRoomProvider.state().dirty = true
            }
        }
        super.clearView(recyclerView, viewHolder)
    }

}
