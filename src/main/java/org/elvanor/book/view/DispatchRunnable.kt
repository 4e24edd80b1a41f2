package org.elvanor.book.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.elvanor.cag.app.SplashActivity
import org.elvanor.more.view.VerifyCodeView
import org.elvanor.video.VideoPlaylistActivity

/**
 * A delayed step that callers post with their own object; kind picks the step:
 * 2 the splash screen's wait is over: open the main screen and close the splash;
 * 3, 4, 5 a home list that was bound again (its adapter and snap helper kept) scrolls back to its
 * first item; 9 a playlist whose last page has loaded stops offering "load more";
 * 20 the verification code field takes the focus and the keyboard opens.
 * 15 a polling tick of a MediaEventRelay: its delegate runs on the relay's handler thread.
 * 16 a picture chosen for a PictureCropper is copied to its photo file: it is cropped, as a photo taken is.
 * Other kinds do nothing.
 */
class DispatchRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val activity = target as SplashActivity
                if (!activity.isFinishing) {
                    activity.startMainActivity()
                    activity.finish()
                }
            }
            3, 4, 5 -> {
                val holder = target as RecyclerView.ViewHolder
                holder.itemView.findViewById<RecyclerView>(org.elvanor.home.R.id.rv_list)?.scrollToPosition(0)
            }
            9 -> {
                val activity = target as VideoPlaylistActivity
                (activity.findViewById<View>(org.elvanor.video.R.id.refresh_layout) as? RefreshLayout)
                    ?.finishLoadMoreWithNoMoreData()
            }
            15 -> {
                val relay = target as org.elvanor.audio.AudioRoom.MediaEventRelay
                (relay.delegate as? Runnable)?.let { (relay.host as android.os.Handler).post(it) }
            }
            16 -> (target as com.blankj.utilcode.picturecropper.PictureCropper).startCropActivity(false)
            20 -> {
                val view = target as VerifyCodeView
                if (view.editText.isEnabled && view.visibility == View.VISIBLE) {
                    view.editText.requestFocus()
                    KeyboardUtils.showSoftInput(view.editText)
                }
            }
            else -> Unit
        }
    }
}
