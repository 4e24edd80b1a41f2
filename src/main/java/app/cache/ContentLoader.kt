package app.cache

import org.elvanor.arch.util.SingleFileDownloader
import java.io.File

/** Book files kept on the device after their first download. */
object ContentLoader {
    /**
     * The text of [local] when it is stored, else of [remoteUrl], which is then stored. Returns
     * "404" when the server has no such file, and "" when it cannot be loaded.
     */
    @JvmStatic
    fun loadCachedContent(local: File, remoteUrl: String): String {
        if (local.exists()) {
            return local.readText()
        }
        val text = SingleFileDownloader.fetchText(remoteUrl, true)
        if (text.isNotBlank() && text != "404") {
            local.parentFile?.mkdirs()
            local.writeText(text)
        }
        return text
    }
}
