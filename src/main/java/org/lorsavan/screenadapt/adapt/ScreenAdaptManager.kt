/*
 * Holds the adapters for one Activity and reapplies them all on request. The list exists only if
 * the screen's smallest width was at least 720dp when the manager was built.
 */
package org.lorsavan.screenadapt.adapt

import android.view.View
import com.bumptech.glide.d_2

class ScreenAdaptManager {
    var adapters: ArrayList<ViewAttachAdapter>? = null

    init {
        // Adapters are only collected on large screens (smallest width of at least 720dp)
        if (d_2.appContext!!.resources.configuration.smallestScreenWidthDp >= 720) {
            adapters = ArrayList()
        }
    }

    /**
     * On smaller screens adapters is null, so this call silently drops the adapter.
     */
    fun addAdapter(adapter: ViewAttachAdapter) {
        adapters?.add(adapter)
    }

    fun add(adapter: ViewAttachAdapter) = addAdapter(adapter)

    fun register(adapter: ViewAttachAdapter) = addAdapter(adapter)

    /**
     * add, register and b all forward to addAdapter.
     */
    fun b(adapter: ViewAttachAdapter) = addAdapter(adapter)

    fun applyAll() {
        adapters?.forEach(ViewAttachAdapter::adapt)
    }

    companion object {
        /**
         * Posting defers the action to the view's message queue. Otherwise the action runs at once
         * on the caller's thread.
         */
        @JvmStatic
        fun postOrInvoke(manager: ScreenAdaptManager, view: View, postInvoke: Boolean, action: () -> Unit) {
            if (postInvoke) view.post(action)
            else action()
        }
    }
}
