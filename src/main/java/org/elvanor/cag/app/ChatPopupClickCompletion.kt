/*
 * Completion step after a home chat popup entry is opened: it passes the popup view to d0_2.E and
 * marks the popup as shown in the tip settings.
 */
package org.elvanor.cag.app

import android.view.View
import com.blankj.utilcode.util.d0_2
import app.reader.settings.TipPageSettings

internal class ChatPopupClickCompletion(
    private val chatPopup: View,
    private val tipsPageConfig: TipPageSettings,
) : () -> Unit {

    override fun invoke() {
        d0_2.E(chatPopup, true)
        tipsPageConfig.run {
            // Once this is above zero, HomeChatModelHandler returns before loading any further
            // popup image.
            showChatPopup = 1
        }
    }
}
