package app.view2

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

object PoolingContainerHelper {

    /**
     * The [R.id.pooling_container_listener_holder_tag] tag id.
     */
    @JvmField
    val poolingListenerTagId = R.id.pooling_container_listener_holder_tag

    /**
     * The [R.id.is_pooling_container_tag] tag id.
     */
    @JvmField
    val isPoolingTagId = R.id.is_pooling_container_tag

    /**
     * Calls onRelease on the pooling container listeners of [rootView] and of every view
     * below it, starting with the listener added last. A view without a listener holder
     * gets an empty one.
     */
    @JvmStatic
    fun releasePoolingContainer(rootView: View) {
        // allViews yields rootView itself before its descendants, so the root's listeners are
        // released first.
        rootView.allViews.forEach { view ->
            val holder = view.getTag(poolingListenerTagId)
                    as PoolingListenerHolder? ?: PoolingListenerHolder().also {
                view.setTag(poolingListenerTagId, it)
            }
            for (i in holder.listeners.lastIndex downTo 0) {
                holder.listeners[i].onRelease()
            }
        }
    }
}
