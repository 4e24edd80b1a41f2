/*
 * Starts a download job from a dialog click through the shared TaskManager, which it creates on
 * first use.
 */
package org.elvanor.audio.Adapter

import android.content.DialogInterface
import org.elvanor.audio.DownloadManager.DownloadJob
import org.elvanor.audio.DownloadManager.TaskManager

class DownloadConfirmClickListener(private val button: Byte, private val job: DownloadJob) :
    DialogInterface.OnClickListener {
    /**
     * The choice rests on the button value given at construction; the clicked which is not read.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // every button except -2 starts the download
        if (button.toInt() != -2) {
            if (TaskManager.instance == null) {
                TaskManager.instance = TaskManager()
            }
            (TaskManager.instance as TaskManager).createTask(job, false)
                .start()
        }
    }
}
