// Replacement for a download library's internal transfer records: the task that owns a file
// and the follow-up that runs once that file is ready.
package transfer

import java.io.File

class TransferTask

class SlaveTask {
    var owner: TransferTask? = null
    var file: File? = null
    var callback: Runnable? = null
}
