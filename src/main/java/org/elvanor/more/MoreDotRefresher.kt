/*
 * Recomputes the More drawer's chat dot when chat requests a refresh. It uses the same
 * availability and unread rule as MoreDotObserver, then updates navigation alpha.
 */
package org.elvanor.more

import android.graphics.drawable.Drawable
import androidx.drawerlayout.widget.DrawerLayout
import org.lorsavan.livechat.ChatAvailability
import org.lorsavan.livechat.ChatConfig
import org.lorsavan.livechat.ChatRefreshable
import org.elvanor.arch.util.findMoreChatView

class MoreDotRefresher(
    val drawer: DrawerLayout,
    val helper: MoreHelper,
    val navDotDrawable: Drawable,
) : ChatRefreshable {
    override fun refresh() {
        // For example, chat available with 2 unread sets the dot.
        drawer.findMoreChatView().hasDot =
            ChatAvailability.isChatAvailable() &&
                (ChatConfig.instance.unreadCount > 0 || !ChatConfig.instance.isOpened)
        helper.updateNavigationAlpha(drawer, navDotDrawable)
    }
}
