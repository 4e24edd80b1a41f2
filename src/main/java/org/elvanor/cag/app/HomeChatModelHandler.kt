/*
 * Applies a chat model to the home chat container, then decides whether to load the popup image.
 * It loads the image only on a later launch that is not restored, when the popup has not been
 * shown, a URL exists and the network is up. ChatEntryUpdater wraps the handler as an untyped
 * observer callback.
 */
package org.elvanor.cag.app

import com.bumptech.glide.Glide
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.util.Executors
import home.home_chat_container
import org.lorsavan.livechat.ChatModel
import org.elvanor.arch.app.AppRequestManager
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.livechat.setAppChatModel
import app.reader.settings.TipPageSettings

internal class HomeChatModelHandler(
    private val mainActivity: MainActivity,
    private val tipsPageConfig: TipPageSettings,
) : (ChatModel?) -> Unit {

    override fun invoke(it: ChatModel?) {
        // The container is updated before any popup check, so it changes even when no popup
        // follows; a null model throws here.
        mainActivity.home_chat_container.setAppChatModel(it!!)
        if (tipsPageConfig.firstLaunchApp) {
            return
        }
        // showChatPopup becomes 1 once a popup entry is clicked, and isRestored is set by
        // InitGuidePageAction.
        if (tipsPageConfig.showChatPopup > 0 || mainActivity.isRestored) {
            return
        }
        val url = it.popup_img
        if (url.isNullOrBlank() || !NetworkUtils.isConnected()) {
            return
        }
        val request = (Glide.with(mainActivity) as AppRequestManager)
            .k()
            .M(it.popup_img.takeIf { AppUtils.isPhone() } ?: it.popup_pad_img)
        // ChatPopupTarget gets the activity, the model and the settings, and the main-thread
        // executor is passed with it.
        request.H(ChatPopupTarget(mainActivity, it, tipsPageConfig), null, request, Executors.mainThreadExecutor())
    }
}

/** The home chat model handler as the untyped observer callback the main screen registers. */
internal fun ChatEntryUpdater(mainActivity: MainActivity, tipsPageConfig: TipPageSettings): (Any?) -> Unit {
    val handler = HomeChatModelHandler(mainActivity, tipsPageConfig)
    // A value that is not a ChatModel throws ClassCastException.
    return { handler(it as ChatModel?) }
}
