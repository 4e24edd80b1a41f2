// Stand-in for the file downloader library's task as the app's book and lyric download listeners
// receive it (the library is not served): its URL and the list rows that show its progress; start
// fetches the URL into a file and tells the listener how it ended.
package downloader

import android.os.Handler
import android.os.Looper
import app.scan.BookmarkDao
import com.blankj.utilcode.util.FileIOUtils
import java.io.IOException
import java.net.URL
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

class BookSyncItem(val url: String) {
    var holders: MutableList<ScreenViewHolder>? = null

    /** Fetches [url] into [path] off the main thread; [listener] hears the end on the main thread. */
    fun start(path: String, listener: BookmarkDao) {
        Thread {
            val result = runCatching { URL(url).openStream().use { FileIOUtils.writeFileFromIS(path, it) } }
            Handler(Looper.getMainLooper()).post {
                if (result.getOrNull() == true) listener.onFinished(this)
                else listener.onFailed(this, result.exceptionOrNull() ?: IOException("not saved: $path"))
            }
        }.start()
    }
}
