/*
 * Shows the chat privacy screen, sets its title and observes chat availability with a
 * ChatListUpdater for as long as this activity lives. When the screen closes, it restarts or stops
 * the chat service if the user changed the chat setting.
 */
package org.elvanor.more

import com.bumptech.glide.e

import androidx.lifecycle.Observer
import org.lorsavan.livechat.ChatAvailability
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.BookHelper
import org.elvanor.more.livechat.LiveChatUtils

class ChatPrivacyActivity : FullScreenActivity() {

    /**
     * Captured when the activity is constructed, so onDestroy can compare it with the value at
     * exit.
     */
    val chatEnabled = BookHelper.moreInstance.isPlatformAllowed("chat")

    override fun getLayoutId(): Int {
        return R.layout.activity_chat_privacy
    }

    override fun initViews() {
        // do nothing
    }

    override fun initData() {
        e.B(this).setTitle(org.elvanor.arch.R.string.privacy_page_chat_title)
        ChatAvailability.stateLiveData.observe(this, Observer(ChatListUpdater(this)))
    }

    override fun onDestroy() {
        val chatEnabled = BookHelper.moreInstance.isPlatformAllowed("chat")
        // Acts only when live chat is available and the setting changed. For example, entering
        // with true and leaving with false passes false to setChatServiceRunning.
        if (AppUtils.isLiveChatAvailable() && this@ChatPrivacyActivity.chatEnabled != chatEnabled) {
            LiveChatUtils.setChatServiceRunning(chatEnabled)
        }
        super.onDestroy()
    }
}
