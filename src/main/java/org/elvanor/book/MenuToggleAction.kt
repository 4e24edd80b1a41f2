/*
 * Toggles the reader menus. When d0_2.U is false for the top menu, it enters immersive mode and
 * brings the top menu in. Otherwise it calls hideMenus and schedules BookReadDelayedTask with
 * argument 1 on the UI thread after 300 ms.
 */
package org.elvanor.book

import android.view.View
import com.blankj.utilcode.util.d0_2
import app.helper2.AppHelper
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import org.elvanor.plan.PlanViewUtils
import views.ReaderViews

class MenuToggleAction(
    private val readActivity: BookReadActivity,
) : () -> Unit {
    override fun invoke() {
        val topMenu = ReaderViews.findTopMenu(readActivity)
        if (!d0_2.U(topMenu)) {
            PlanViewUtils.enterImmersiveMode(readActivity)
            // The top menu stays disabled while the loading layout is showing.
            ReaderViews.findTopMenu(readActivity).isEnabled = !ReaderViews.findLoadingLayout(readActivity).isShowing
            // Show the top menu and slide it down into place
            val topMenuView: View = ReaderViews.findTopMenu(readActivity)
            d0_2.w0(topMenuView)
            topMenuView.animate().cancel()
            // Starting one status-bar height up makes the animation to 0 visible. Cancelling first
            // stops an earlier animation from overriding it.
            topMenuView.translationY = -BarUtils.getStatusBarHeight().toFloat()
            topMenuView.animate().translationY(0f).setListener(null).start()
            AppHelper.getBookmarkImage(ReaderViews.findTopMenu(readActivity)).isSelected = ReaderViews.findPageView(readActivity).hasNotes()
            // While loading, the bottom menu goes to d0_2.E instead of getting progress and
            // sliding in.
            if (ReaderViews.findLoadingLayout(readActivity).isShowing) {
                d0_2.E(ReaderViews.findBottomMenu(readActivity), true)
            } else {
                ReaderViews.findBottomMenu(readActivity).progress = ReaderViews.findPageView(readActivity).progressBottomMenu
                ReaderViews.findBottomMenu(readActivity).slideIn()
            }
        } else {
            readActivity.hideMenus()
            ThreadUtils.runOnUiThreadDelayed(BookReadDelayedTask(readActivity, 1), 300L)
        }
    }
}
