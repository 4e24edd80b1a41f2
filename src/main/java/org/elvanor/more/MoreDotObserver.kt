/*
 * Updates dot indicators and the chat entry in the More drawer when observed data changes. Kind
 * picks the branch: 0 and 1 take a Boolean for the message and about-app rows, and any other kind
 * takes a ChatModel. Every branch ends by calling helper.updateNavigationAlpha with the drawer and
 * dotDrawable after its row changes.
 */
package org.elvanor.more

import android.graphics.drawable.Drawable
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.Utils
import org.lorsavan.livechat.ChatAvailability
import org.lorsavan.livechat.ChatConfig
import org.lorsavan.livechat.ChatModel
import org.elvanor.arch.R
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.findMoreChatView
import org.elvanor.arch.view.DotTextView

class MoreDotObserver(
    val drawer: DrawerLayout,
    val helper: MoreHelper,
    val dotDrawable: Drawable,
    val kind: Int,
) : Observer<Any> {
    override fun onChanged(param: Any) {
        when (kind) {
            0 -> {
                // Param must be a Boolean here, or the cast throws ClassCastException.
                val message = param as Boolean
                val tvMoreMsg = drawer.findViewById<DotTextView>(R.id.tv_more_message)
                tvMoreMsg.hasDot = message
                helper.updateNavigationAlpha(drawer, dotDrawable)
            }
            1 -> {
                val about = param as Boolean
                val tvAboutApp = drawer.findViewById<DotTextView>(R.id.tv_more_about_app)
                tvAboutApp.hasDot = about
                helper.updateNavigationAlpha(drawer, dotDrawable)
            }
            else -> {
                val model = param as ChatModel
                val tvMoreLiveChat = drawer.findMoreChatView()
                // The dot shows only while chat is available and either the unread count is above
                // 0 or chat hasn't been opened. For example, available with 0 unread and already
                // opened gives no dot. The ChatModel isn't used for this.
                tvMoreLiveChat.hasDot = ChatAvailability.isChatAvailable() &&
                    (ChatConfig.instance.unreadCount > 0 || !ChatConfig.instance.isOpened)
                helper.updateNavigationAlpha(drawer, dotDrawable)

                val platform = model.home.platform
                // Platform "chat" uses the built-in icon and label. Any other platform shows the
                // model's description and loads its icon, with a placeholder drawable.
                if (platform == "chat") {
                    drawer.findViewById<CustomThumbnailView>(R.id.iv_more_chat).setPlaceholder(R.drawable.ic_live_chat)
                    drawer.findMoreChatView().text = Utils.getApp()
                        .getString(R.string.drawer_live_chat)
                } else {
                    drawer.findMoreChatView().text = model.home.description
                    drawer.findViewById<CustomThumbnailView>(R.id.iv_more_chat)
                        .loadImage(model.home.icon, R.drawable.ic_placeholder_float_chat_btn_white)
                }
            }
        }
    }
}
