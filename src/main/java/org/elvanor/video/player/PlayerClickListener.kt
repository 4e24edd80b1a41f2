/*
 * Click handler whose constructor type picks the action on the player activity: 1 re-runs
 * onLayoutChanged, and every other value starts the sliding close animation.
 */
package org.elvanor.video.player

import android.view.View

class PlayerClickListener(player: BaseVideoPlayerActivity,val type:Int) : View.OnClickListener {

    private val activity: BaseVideoPlayerActivity = player

    override fun onClick(v: View) {
        when(type){
            0-> activity.apply {
                slidingCloseHelper.animateClose()
            }
            1->activity.apply {
                onLayoutChanged()
            }
            else->activity.apply {
                slidingCloseHelper.animateClose()
            }
        }
    }
}
