/*
 * Handles the two buttons of the chat privacy dialog shown by ChatActivity.initData, where mode
 * picks between loading the chat and leaving the screen.
 */
package org.elvanor.more.livechat

import android.content.DialogInterface
import android.view.View
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.PrivacyConfig
import app.util.CommonUtils

class ChatDialogClickListener(ac: ChatActivity, mode: Int) : DialogInterface.OnClickListener {
    private val activity: ChatActivity?
    private val mode: Int
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            MODE_AGREE -> {
                // Consent is stored only for logged-in users; otherwise the chat loads for this
                // visit alone and the dialog appears again on the next initData.
                if (AppUtils.isLoggedIn()) {
                    PrivacyConfig.platformPrivacySP.setPlatformAllowed("chat", true)
                }
                activity!!.chatSession?.load()
                // Restores the loading layout that initData hid before showing the dialog.
                CommonUtils.findLoadingLayout(activity).visibility = View.VISIBLE
            }
            MODE_DISAGREE -> {
                activity!!.finish()
                // Zero animation resources close the screen with no transition.
                activity.overridePendingTransition(0, 0)
            }
            else -> {}
        }
    }

    companion object {
        const val MODE_AGREE = 0
        const val MODE_DISAGREE = 1
    }

    init {
        this.activity = ac
        this.mode = mode
    }
}
