/*
 * Lists chat platforms as switches that show each platform's stored permission, with a
 * PlatformSwitchListener handling each item's toggles.
 */
package org.elvanor.more

import androidx.appcompat.widget.SwitchCompat
import org.lorsavan.livechat.PlatformBean
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.book.BookHelper

class PlatformAdapter(list: List<PlatformBean>?) : ScreenListAdapter<PlatformBean>(list) {

    override fun getItemLayoutId(): Int {
        return R.layout.item_chat_privacy
    }

    override fun bindItem(holder: ScreenViewHolder?, item: PlatformBean) {
        val switch = holder!!.itemView.findViewById<SwitchCompat>(R.id.switch_compat)
        switch.text = item.name
        // The old listener is removed before isChecked is set. Otherwise a recycled switch would
        // report this programmatic change to the listener of the item it showed before.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = BookHelper.moreInstance.isPlatformAllowed(item.platform)
        switch.setOnCheckedChangeListener(PlatformSwitchListener(item))
    }
}
