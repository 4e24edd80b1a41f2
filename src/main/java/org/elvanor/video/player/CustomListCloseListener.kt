/*
 * Close callback that makes the custom list player activity refresh each time the close event
 * fires, whatever type it was built with.
 */
package org.elvanor.video.player

import close.OnCloseListener

class CustomListCloseListener(private val activity: CustomListVideoPlayerActivity,val type:Int): OnCloseListener {
    override fun onClose() {
        when(type){
            0->{
                activity.refresh()
            }
            else ->{
                activity.refresh()
            }
        }

    }
}
