package connection

import app.tasks.TaskHolder
import com.liulishuo.filedownloader.connection.FileDownloadConnection
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection
import com.liulishuo.filedownloader.util.FileDownloadHelper

/**
 * Opens download connections over HttpURLConnection with the timeouts of [config] (a TaskHolder
 * of kind 14, see [connectTimeout] and [readTimeout]).
 */
class UrlConnectionFactory(private val config: TaskHolder, val kind: Int) : FileDownloadHelper.ConnectionCreator {

    private val creator by lazy {
        val configuration = FileDownloadUrlConnection.Configuration()
        config.connectTimeout?.let { configuration.connectTimeout(it) }
        config.readTimeout?.let { configuration.readTimeout(it) }
        FileDownloadUrlConnection.Creator(configuration)
    }

    override fun create(url: String): FileDownloadConnection = creator.create(url)
}

/** A timeout holder's (kind 14) connect timeout in ms, kept in its payload. */
var TaskHolder.connectTimeout: Int?
    get() = payload as Int?
    set(value) {
        payload = value
    }

/** A timeout holder's (kind 14) read timeout in ms, kept in its state. */
var TaskHolder.readTimeout: Int?
    get() = state as Int?
    set(value) {
        state = value
    }
