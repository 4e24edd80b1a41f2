/*
 * Opens an article from a plan content row and, when the row shows a completion icon, puts a new
 * PlanCompleteTimer on the adapter. Mode 0 opens plan content by its id, but only when the device
 * is online or that content has a cache; otherwise it shows a no-internet toast and starts no
 * timer. Any other mode opens a book piece by bookId and pieceId with no network check. Each
 * branch cancels the adapter's current timer before storing the new one, so the listeners of one
 * adapter share a single timer slot.
 */
package org.elvanor.plan.adapter

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.api.util.SourceInfo
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.plan.R as PlanR

class PlanContentClickListener(
    val mode: Int,
    val holder: ScreenViewHolder,
    val content: PlanContentEntity,
    val adapter: PlanContentAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                /**
                 * 点击文章的 开始计划
                 *
                 */
                AppUtils.logPlanContentClick(content.title)

                // 无网络时只有已缓存的内容可以打开
                if (NetworkUtils.isConnected() || SourceInfo(com.google.android.gms.measurement.internal.a_2.B("planDetailContent_", content.id)).hasCache()) {
                    val bundle = Bundle().apply {
                        putString("planContentId", content.id)
                        putBoolean("noShare", true)
                    }
                    ActivityUtils.startActivity(bundle, HtmlArticleActivity::class.java)
                    // Only rows that have the completion icon get a timer; this branch passes 0 as
                    // the timer's first argument and the book branch passes 1.
                    if (holder.itemView.findViewById<View>(PlanR.id.opt_iv_complete) != null) {
                        // Cancelling first keeps a timer from an earlier tap from running on after
                        // its reference is overwritten.
                        adapter.countDownTimer?.cancel()
                        adapter.countDownTimer =
                                PlanCompleteTimer(0, holder, content, adapter).start()
                    }
                } else {
                    ToastUtils.showShort(R.string.app_no_internet)
                }
            }

            else -> {
                AppUtils.logPlanContentClick(content.title)
                // Book pieces are opened with isBook set and no connectivity or cache check,
                // unlike mode 0.
                val bundle = Bundle().apply {
                    putString("bookId", content.bookId)
                    putString("pieceId", content.pieceId)
                    putBoolean("isBook", true)
                    putBoolean("noShare", true)
                }
                ActivityUtils.startActivity(bundle, HtmlArticleActivity::class.java)
                if (holder.itemView.findViewById<View>(PlanR.id.opt_iv_complete) != null) {
                    adapter.countDownTimer?.cancel()
                    adapter.countDownTimer =
                            PlanCompleteTimer(1, holder, content, adapter).start()
                }
            }
        }
    }

}
