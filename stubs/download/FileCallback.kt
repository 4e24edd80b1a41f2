package download

import java.io.File

/** Library internal (file transfer): told when a downloaded file is ready. */
interface FileCallback {
    fun onFileReady(file: File)
}
