/*
 * Handles clicks in the next-play list, where the mode picks one of three actions: open a share
 * dialog for the clicked video, toggle its description between collapsed and expanded, or tell the
 * top activity which item to play. The private constructor stores a view for the first two modes
 * or a view holder for the third. The holder constructor always sets mode 2, so those listeners
 * always select an item.
 */
package org.elvanor.video.player

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.gms.measurement.internal.a_2
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.util.AppUtils
import org.elvanor.video.R
import views.findDescLayout
import views.findDescTextView

class NextPlayItemClickListener private constructor(private val target: Any, private val adapter: NextPlayAdapter, private val mode: Int) : View.OnClickListener {

    constructor(view: View, adapter: NextPlayAdapter, mode: Int) : this(view as Any, adapter, mode)

    constructor(adapter: NextPlayAdapter, holder: ScreenViewHolder) : this(holder, adapter, 2)

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val video = (target as View).findViewById<TextView>(R.id.tv_video_title).text.toString()
                val bundle = Bundle()
                a_2.d("\u8bed\u8a00", "\u540d\u79f0", bundle, video).a(bundle, "视频分享")
                // The dialog is stored on the adapter, which holds the open share dialog from then
                // on.
                adapter.shareDialog = AppUtils.showShareDialog(NextPlayShareUrl(adapter))
            }
            1 -> {
                val targetView = target as View
                val ly = targetView.findDescLayout()
                ly.toggle()
                val mTextView = targetView.findDescTextView()
                val animator = mTextView.animator
                // A running expand or collapse animation is cancelled before the opposite one
                // starts.
                if (animator != null && mTextView.animating) {
                    animator.cancel()
                }
                // maxLines differs from limitLines while the text is expanded, so that case
                // collapses, and text at the limit expands.
                if (mTextView.maxLines != mTextView.limitLines) {
                    mTextView.collapse()
                } else {
                    mTextView.expand()
                }
                // The adapter keeps its own expanded flag, flipped on every toggle, apart from the
                // view's state.
                adapter.descExpanded = !adapter.descExpanded
            }
            else -> {
                // With no network connection the click only shows a toast and selects nothing.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(org.elvanor.arch.R.string.app_no_internet)
                    return
                }
                // The selection goes only to a top activity that is a ListPlayerHost; otherwise
                // the click does nothing.
                if (ActivityUtils.getTopActivity() is ListPlayerHost) {
                    val playHost = ActivityUtils.getTopActivity() as ListPlayerHost
                    val hideHeader = adapter.hideHeader
                    val holder = target as ScreenViewHolder
                    // without the header flag the first adapter position is the header
                    val index = if (hideHeader) holder.layoutPosition else Math.max(0, holder.layoutPosition - 1)
                    // Example: with the header shown, layoutPosition 3 selects index 2, and the
                    // header's own position 0 is clamped to index 0 rather than -1.
                    playHost.onItemSelected(index)
                }
            }
        }
    }
}
