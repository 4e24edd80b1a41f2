/*
 * Handles taps on a started content row: the tap flips the item's completion state through
 * adapter.toggleCompleted, then hides the in-progress image if the item is now complete and shows
 * it otherwise.
 */
package org.elvanor.plan.adapter

import android.view.View
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.plan.R
import viewholder.HolderViews

class ContentStartedClickListener(
    val adapter: ContentStartedAdapter,
    val holder: ScreenViewHolder,
    val mode: Int
) : View.OnClickListener {
    /**
  * 切换当前内容的完成状态, 完成后隐藏进行中图标
  */
    override fun onClick(v: View?) {
        when(mode){
            0 -> {
              // holder.layoutPosition indexes mData, so mData must be non-null (!! throws) and the
              // row must still be bound to a current position.
              val isComplete =  adapter.toggleCompleted(v?.findViewById(R.id.opt_iv_complete), adapter.mData!![holder.layoutPosition])
              HolderViews.findInProgressImage(holder).visibility = if (isComplete) View.INVISIBLE else View.VISIBLE
            }
            else ->{
               val isComplete = adapter.toggleCompleted(v?.findViewById(R.id.opt_iv_complete), adapter.mData!![holder.layoutPosition])
                HolderViews.findInProgressImage(holder).visibility = if (isComplete) View.INVISIBLE else View.VISIBLE
            }
        }
    }
}
