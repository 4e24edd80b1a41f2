/*
 * Runs the confirm action that kind selects. Kind 0 turns on UserRepository.allowSync and runs
 * target as a no-argument callback. Any other kind treats target as a UserMessageActivity and
 * deletes its selected messages. Target must match kind, or the cast throws ClassCastException.
 */
package org.elvanor.more

import android.content.DialogInterface
import org.elvanor.more.db.UserMessageRepository
import org.elvanor.more.db.UserRepository

class ConfirmClickListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                UserRepository.allowSync = true
                val onConfirmed = target as (() ->  Unit)
                onConfirmed.invoke()
            }
            else -> {
                val activity = target as UserMessageActivity
                // The selected ids are saved as deleted before the rows are removed through the
                // dao. Then the selection is cleared and multi-select mode ends.
                val messages = activity.adapter.selectData.map { it.id }.toList()
                UserMessageRepository.saveDeletedMessageIds(messages)
                UserMessageRepository.userMessageDao.delete(activity.adapter.selectData)
                activity.adapter.clearSelection()
                activity.setMultiSelectMode(false)
            }
        }
    }
}
