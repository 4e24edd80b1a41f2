/*
 * Dialog confirm handler whose kind decides how target and extra are cast. Kind 0 allows a
 * ThreePartyFragment link's platform and opens its URL. Any other kind deletes a UserMessage shown
 * in UserMsgDetailActivity and closes it.
 */
package org.elvanor.more

import android.content.DialogInterface
import org.elvanor.arch.api.model.ContactLinkModel
import org.elvanor.arch.api.model.UserMessage
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserMessageRepository

class ItemDialogClickListener(
    val kind: Int,
    val target: Any,
    val extra: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val target = target as ThreePartyFragment
                val item = extra as ContactLinkModel.ListBean
                // The title is mapped to a platform by target.resolvePlatform, and that platform
                // is stored as allowed before the link opens.
                PrivacyConfig.platformPrivacySP.setPlatformAllowed(target.resolvePlatform(item.title), true)
                AppUtils.openUrl(item.link)
            }
            else -> {
                val message = target as UserMessage
                val activity = extra as UserMsgDetailActivity
                // The id is recorded as deleted, the message is saved as well, and only then does
                // the activity finish.
                UserMessageRepository.saveDeletedMessageIds(listOf(message.id))
                UserMessageRepository.saveMessage(message)
                activity.finish()
            }
        }
    }
}
