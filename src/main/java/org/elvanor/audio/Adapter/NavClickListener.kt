/*
 * Handles taps on navigation entries, with type choosing the action. Types 0 to 3 each start one
 * activity from the tapped view's context: the sermon album list, offline audio, recent audio or
 * the download queue. Type 4 and any other value act on the ViewFlipper that
 * AppHelper.getViewFlipper finds from view, and only while its first child is shown. They switch
 * to child 1 or child 2 and animate the flipper's height over 300 ms toward that child's measured
 * height plus 16dp. Once switched, further taps do nothing until something shows child 0 again.
 */
package org.elvanor.audio.Adapter

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import org.elvanor.audio.AudioOfflineActivity
import org.elvanor.audio.AudioRecentActivity
import org.elvanor.audio.DownloadQueueActivity
import org.elvanor.audio.SermonAlbumListActivity
import org.elvanor.book.readsettings.ReadSettingsPopup
import app.helper2.AppHelper

class NavClickListener(
    val type: Int,
    val view: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // Open sermon album list activity
            0 -> {
                val spanCount = SermonAlbumListActivity.defaultSpanCount
                ActivityUtils.startActivity(
                    Intent(view.context, SermonAlbumListActivity::class.java)
                )
            }

            // Open offline audio activity
            1 -> {
                val anotherDefault = AudioSheetAdapter.TYPE_HEAD
                val initialIndex = AudioOfflineActivity.DEFAULT_INDEX
                ActivityUtils.startActivity(
                    Intent(view.context, AudioOfflineActivity::class.java)
                )
            }

            // Open recent audio activity
            2 -> {
                val anotherDefault = AudioSheetAdapter.TYPE_HEAD
                val initialTab = AudioRecentActivity.DEFAULT_TAB
                ActivityUtils.startActivity(
                    Intent(view.context, AudioRecentActivity::class.java)
                )
            }

            // Open download queue activity
            3 -> {
                val anotherDefault = AudioSheetAdapter.TYPE_HEAD
                val queueCount = DownloadQueueActivity.defaultCount
                view.context.startActivity(
                    Intent(view.context, DownloadQueueActivity::class.java)
                )
            }

            // Show the flipper's second child with a height animation
            4 -> {
                val defaultValue = ReadSettingsPopup.DEFAULT_VALUE
                if (AppHelper.getViewFlipper(view).displayedChild == 0) {
                    // Show next part
                    AppHelper.getViewFlipper(view).showNext()

                    // Target height is the child's measured height plus 16dp
                    val flipper = AppHelper.getViewFlipper(view)
                    // showNext has already run, but height still holds the value from the last
                    // layout pass, so the animation starts from the height shown before the
                    // switch.
                    val startHeight = AppHelper.getViewFlipper(view).height
                    val childView = AppHelper.getViewFlipper(view).getChildAt(1)
                    // measureView returns width and height; index 1 is the child's measured
                    // height.
                    val childHeight = SizeUtils.measureView(childView)[1]
                    // For example, a child measuring 400px on a screen where 16dp is 32px gives an
                    // end height of 432px.
                    val endHeight = childHeight + SizeUtils.dp2px(16f)

                    // Each frame's value goes to the update listener built from flipper and 3.
                    val animator = ValueAnimator.ofInt(startHeight, endHeight)
                    animator.addUpdateListener(
                        com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.a_2(flipper, 3)
                    )
                    animator.duration = 300L
                    animator.start()
                }
            }

            // Show the flipper's third child with a height animation (default branch)
            else -> {
                val defaultValue = ReadSettingsPopup.DEFAULT_VALUE
                if (AppHelper.getViewFlipper(view).displayedChild == 0) {
                    // Jump to third part
                    AppHelper.getViewFlipper(view).setDisplayedChild(2)

                    // Target height is the third child's measured height plus 16dp
                    val flipper = AppHelper.getViewFlipper(view)
                    val startHeight = AppHelper.getViewFlipper(view).height
                    val childView = AppHelper.getViewFlipper(view).getChildAt(2)
                    val childHeight = SizeUtils.measureView(childView)[1]
                    val endHeight = childHeight + SizeUtils.dp2px(16f)

                    val animator = ValueAnimator.ofInt(startHeight, endHeight)
                    animator.addUpdateListener(
                        com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.a_2(flipper, 3)
                    )
                    animator.duration = 300L
                    animator.start()
                }
            }
        }
    }
}
