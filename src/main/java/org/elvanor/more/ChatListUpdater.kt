/*
 * Receives each chat platform list sent to the privacy screen. The first list creates a
 * PlatformAdapter on rv_list, and later lists are submitted to the adapter already there. A null
 * list is passed through as is.
 */
package org.elvanor.more

import androidx.recyclerview.widget.RecyclerView
import org.lorsavan.livechat.PlatformBean
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter

class ChatListUpdater(
    private val activity: ChatPrivacyActivity
) : (List<PlatformBean>?) -> Unit {

    override fun invoke(list: List<PlatformBean>?) {
        if (activity.findViewById<RecyclerView>(R.id.rv_list).adapter == null) {
            activity.findViewById<RecyclerView>(R.id.rv_list).adapter = PlatformAdapter(list)
        } else {
            @Suppress("UNCHECKED_CAST")
            (activity.findViewById<RecyclerView>(R.id.rv_list).adapter as ScreenListAdapter<PlatformBean>).submitList(list)
        }
    }
}
