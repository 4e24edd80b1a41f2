/*
 * Next-play adapter for news videos that adds publish dates. The item layout depends on whether
 * the screen is wide. The header moves the publish date below the title area with top padding and
 * fills in the next-play label. Each item row shows its video's publishedDate after the parent has
 * bound it.
 */
package org.elvanor.video.player

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import extensions.findNextPlayText
import extensions.findPublishDateText
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.util.AppUtils
import org.elvanor.router.model.Video
import org.elvanor.video.R

class NewsPlayAdapter(
        nextPlayPrompt: String?,
        smallImage: Boolean
) : NextPlayAdapter(smallImage = smallImage, nextPlayPrompt = nextPlayPrompt) {

    /**
     * Checked on each call, so the result follows AppUtils.isWideScreen at that moment.
     */
    override fun getItemLayoutId(): Int =
            if (AppUtils.isWideScreen()) R.layout.item_thumbnail_title_date_lr_video
            else R.layout.item_thumbnail_title_date_tb_video

    override fun onBindHeader(holder: ScreenViewHolder) {
        super.onBindHeader(holder)
        holder.itemView.let {
            it.findPublishDateText().apply {
                // 8dp is converted to pixels for the current screen density.
                this.setPadding(0, SizeUtils.dp2px(8f), 0, 0)
                with(this.layoutParams as ConstraintLayout.LayoutParams) {
                    // -1 is ConstraintLayout.LayoutParams.UNSET, which removes the
                    // bottom-to-bottom constraint so the date is no longer pinned to the parent's
                    // bottom.
                    bottomToBottom = -1
                }
            }

            it.findNextPlayText().text = mInternalText

            val addView = it.findViewById<ImageView>(R.id.iv_add)
            d0_2.E(addView, true)
            val shareView = it.findViewById<ImageView>(R.id.iv_share)
            // getDimension returns pixels as a float, and toInt truncates it.
            d0_2.m0(Utils.getApp().resources.getDimension(org.elvanor.arch.R.dimen.dp4_12_x).toInt(), shareView)
        }
    }

    override fun bindItem(holder: ScreenViewHolder?, item: Video) {
        super.bindItem(holder, item)
        // holder!! throws if holder is null; the safe call skips rows whose layout has no
        // tv_publish_date view.
        holder!!.itemView.findViewById<TextView>(org.elvanor.home.R.id.tv_publish_date)?.text = item.publishedDate
    }
}
