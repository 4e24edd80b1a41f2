/*
 * Click handler for the custom list player: any click passes the player view's current video id,
 * or an empty string when it has none, to the activity's controller.
 */
package org.elvanor.video.player

import android.view.View

class CustomListClickListener(private val activity: CustomListVideoPlayerActivity,val type:Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(type){
            0->{
                activity.controller.handleVideoClick(activity.playerView.videoId?:"")
            }
            else ->{
                activity.controller.handleVideoClick(activity.playerView.videoId?:"")
            }
        }
    }
}
