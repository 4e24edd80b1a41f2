package app.config

import com.blankj.utilcode.util.SPUtils
import org.elvanor.arch.util.AppUtils

object AppPrefs {

    /**
     * Uses the built-in URL until AudioBaseUrl is stored.
     */
    fun getAudioBaseUrl(): String {
        return SPUtils.getInstance("").getString(
            "AudioBaseUrl",
            "https://audio.example"
        )
    }

    fun setCacheDownload(cacheDownload: Boolean) {
        SPUtils.getInstance("").put("isCacheDownload", cacheDownload)
    }

    fun setStoragePath(path: String) {
        SPUtils.getInstance("").put("storage_Path", path)
    }

    /**
     * Returns an empty string until setStoragePath has run.
     */
    fun getStoragePath(): String {
        return SPUtils.getInstance("").getString("storage_Path", "")
    }

    fun setTargetStoragePath(path: String) {
        SPUtils.getInstance("").put("storage_targetPath", path)
    }

    fun setDownloadManagerEnabled(useDownloadManager: Boolean) {
        // The key includes AppUtils.keySuffix(), so each suffix stores its own flag.
        SPUtils.getInstance("").put("downloadManager" + AppUtils.keySuffix(), useDownloadManager)
    }

    fun setListShuffle(listShuffle: Boolean) {
        SPUtils.getInstance("").put("listShuffle", listShuffle)
    }
}
