/*
 * Applies each new message list to the activity's adapter, then sets the multi-select icon and the
 * loading layout to match whether the list is empty.
 */
package org.elvanor.more

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.d0_2
import org.elvanor.arch.api.model.UserMessage

class MessageListObserver(val activity: UserMessageActivity) : Observer<List<UserMessage>?> {

    override fun onChanged(newUserMessageList: List<UserMessage>?) {
        val activity = activity

        // The diff is computed while adapter.items still holds the old list, so the dispatched
        // change events describe the move from old to new.
        val diffResult = DiffUtil.calculateDiff(
            UserMessageActivity.MsgDiff(newUserMessageList, activity.adapter.items)
        )
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(activity.adapter))

        activity.adapter.items.clear()
        activity.adapter.items.addAll(newUserMessageList!!)

        // An empty list passes false for the multi-select icon and shows the empty state; a
        // non-empty list passes true and switches to content only if it is not already showing.
        if (newUserMessageList.isEmpty()) {
            d0_2.i0(activity.iv_multi_select, false, 0.4F)
            activity.loadingLayout.showEmpty()
        } else {
            d0_2.i0(activity.iv_multi_select, true, 0.4F)

            if (!activity.loadingLayout.isContent()) {
                activity.loadingLayout.showContent()
            }
        }
    }
}
