package history

import android.content.DialogInterface
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.audio.DownloadManager.TaskManager

/**
 * Dialog button actions, by kind: 0 goes on with the queued downloads over the mobile network,
 * 1 clears the reading history, 2 only closes the dialog.
 */
class ClearHistoryAction(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                if (TaskManager.instance == null) {
                    TaskManager.instance = TaskManager()
                }
                (TaskManager.instance as TaskManager).downloadAll()
            }
            // The recent-read list observes the table, so it empties by itself.
            1 -> {
                BookDatabase.instance.openHelper.writableDatabase.execSQL("DELETE FROM recent_read")
                BookDatabase.instance.invalidationTracker.refreshVersionsAsync()
            }
            else -> Unit
        }
    }
}
