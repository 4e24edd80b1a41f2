/*
 * Handles three clicks on the Mine screen's song sheet controls, chosen by caseIndex. 0 leaves
 * edit mode if it is on, then opens the playlist name dialog on the top activity with a
 * SheetRefreshCallback for the fragment. 1 enters edit mode when there are at least two sheets and
 * passes the cancel, new and recommend views to d0_2 helpers. Any other value leaves edit mode and
 * swaps which of the two d0_2 helpers each of those views gets, so cases 1 and 2 undo each other.
 */
package org.elvanor.audio.fragment

import android.app.Activity
import android.view.View
import android.widget.TextView
import carbon.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.d0_2
import org.elvanor.audio.SongHelper.AudioMethodUtil
import ui.DBUtil

class MineClickListener(val mineFragment: MineFragment, val caseIndex: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                if (mineFragment.adapter!!.isEditMode) {
                    mineFragment.adapter?.setEditMode(false)
                }
                // The shared AudioMethodUtil instance is created before the dialog is shown, and
                // only if it is still null.
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                val activity: Activity = ActivityUtils.getTopActivity()
                AudioMethodUtil.showPlaylistNameDialog(
                    activity,
                    null,
                    SheetRefreshCallback(mineFragment)
                )
            }

            // Null sheets count as 0, so with a single sheet or none the click has no effect.
            1 -> if (mineFragment.sheets?.size ?: 0 >= 2) {
                mineFragment.adapter?.setEditMode(true)

                // Each of the three views is found through DBUtil and skipped on its own if it is
                // null, so a missing view does not stop the others.
                val tvCancel: TextView? = DBUtil.getCancelView(mineFragment)
                if (tvCancel != null) {
                    d0_2.w0(tvCancel)
                }

                val ivNew: ImageView? = DBUtil.getNewView(mineFragment)
                if (ivNew != null) {
                    d0_2.E(ivNew, false)
                }

                val ivRecommend: ImageView? = DBUtil.getRecommendView(mineFragment)
                if (ivRecommend != null) {
                    d0_2.E(ivRecommend, false)
                }
            }

            else -> {
                // Leaving edit mode needs no sheet count check, unlike entering it.
                mineFragment.adapter?.setEditMode(false)

                val tvCancel: TextView? = DBUtil.getCancelView(mineFragment)
                if (tvCancel != null) {
                    d0_2.E(tvCancel, false)
                }

                val ivNew: ImageView? = DBUtil.getNewView(mineFragment)
                if (ivNew != null) {
                    d0_2.w0(ivNew)
                }

                val ivRecommend: ImageView? = DBUtil.getRecommendView(mineFragment)
                if (ivRecommend != null) {
                    d0_2.w0(ivRecommend)
                }
            }
        }
    }
}
