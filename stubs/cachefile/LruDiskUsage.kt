// Stand-in for the video cache library's folder-use tracker (the library is not served): a
// file that is used again is touched, so it counts as recently used.
package cachefile

import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LruDiskUsage {
    val workerThread: ExecutorService = Executors.newSingleThreadExecutor()

    inner class TouchCallable(private val file: File) : Callable<Void?> {
        override fun call(): Void? {
            if (file.exists()) file.setLastModified(System.currentTimeMillis())
            return null
        }
    }
}
