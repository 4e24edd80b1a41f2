package task

import com.blankj.utilcode.util.ThreadUtils
import java.io.File

/**
 * Copies a file off the main thread, then runs [callback] on the main thread if the copy
 * succeeded.
 */
class FileCopyTask {
    var callback: Runnable? = null

    fun execute(source: File, target: File) {
        Thread {
            val copied = try {
                target.parentFile?.mkdirs()
                source.copyTo(target, overwrite = true)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (copied) {
                callback?.let { ThreadUtils.runOnUiThread(it) }
            }
        }.start()
    }
}
