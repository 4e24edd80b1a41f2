/*
 * Does nothing for restricted users. When chat is available, it opens the chat screen. Otherwise
 * it asks MoreUtils to bind the platform account from the chat model's home entry, passing empty
 * strings where the model or its fields are null. Both branches log a source event.
 */
package org.elvanor.more

import com.blankj.utilcode.util.ActivityUtils
import org.lorsavan.livechat.ChatAvailability
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext
import org.elvanor.more.livechat.ChatActivity
import org.elvanor.more.util.MoreUtils

object OpenChatAction : () -> Unit {

    override fun invoke() {
        if(UserContext.isRestricted) return
        if(ChatAvailability.isChatAvailable()) {
            ActivityUtils.startActivity(ChatActivity::class.java)
            AppUtils.logSourceEvent("侧边栏", "chat")
        } else {
            val modelData = ChatAvailability.modelLiveData
            MoreUtils.bindPlatformAccount(modelData.value?.home?.url ?: "", modelData.value?.home?.platform ?: "", null)
            AppUtils.logSourceEvent("侧边栏", modelData.value?.home?.platform ?: "")
        }
    }
}
