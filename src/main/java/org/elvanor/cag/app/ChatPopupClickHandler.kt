/*
 * Handles a tap on a chat entry in the home popup by opening it through LiveChatUtils.
 */
package org.elvanor.cag.app

import android.view.View
import org.lorsavan.livechat.ChatBean
import org.elvanor.more.livechat.LiveChatUtils
import app.reader.settings.TipPageSettings

internal class ChatPopupClickHandler(
    private val chatPopup: View,
    private val tipsPageConfig: TipPageSettings,
) : (ChatBean) -> Unit {

    override fun invoke(it: ChatBean) {
        // The fixed label string is passed as the source, and the completion carries the same
        // popup view and settings so it can record the popup as shown.
        LiveChatUtils.openChatBean(it, "首页弹窗", ChatPopupClickCompletion(chatPopup, tipsPageConfig))
    }
}
