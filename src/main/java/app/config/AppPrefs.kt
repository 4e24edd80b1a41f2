package app.config

import com.blankj.utilcode.util.SPUtils
import org.elvanor.arch.util.AppUtils

/**
 * The audio settings, kept in the default preferences. One instance is shared through [instance];
 * what the instance offers reads and writes the same values as the class-level calls.
 */
class AppPrefs {
    var storagePath: String
        get() = getStoragePath()
        set(value) = setStoragePath(value)

    var isPlaylistSortByAsc: Boolean
        get() = prefs().getBoolean("isPlaylistSortByAsc", false)
        set(value) = prefs().put("isPlaylistSortByAsc", value)

    /** Relative audio paths are resolved against this. */
    val cachePrefix: String
        get() = getAudioBaseUrl()

    fun getAudioBaseUrl(): String = Companion.getAudioBaseUrl()

    fun prefs(): SPUtils = Companion.prefs()

    fun setListShuffle(listShuffle: Boolean) = Companion.setListShuffle(listShuffle)

    /** Shuffle mode 1 shuffles the queue, 0 plays it in order. */
    fun setListShuffle(shuffleMode: Int) {
        prefs().put("shuffleModel", shuffleMode == 1)
    }

    /** 1 while the queue plays shuffled, else 0, as either setListShuffle stores it. */
    val shuffleMode: Int
        get() = if (prefs().getBoolean("shuffleModel") || prefs().getBoolean("listShuffle")) 1 else 0

    /** The repeat mode setRepeatMode stores. */
    val repeatMode: Int
        get() = prefs().getInt("repeatMode")

    fun setRepeatMode(repeatMode: Int) {
        prefs().put("repeatMode", repeatMode)
    }

    /** Marks whether the play mode settings have been synced to the account. */
    fun syncPlayMode(synced: Boolean) {
        prefs().put("playModeSynced" + AppUtils.keySuffix(), synced)
    }

    companion object {
        /** The companion under the name Java callers read. */
        @JvmField val INSTANCE: Companion = this

        @JvmField
        var instance: AppPrefs = AppPrefs()

        @JvmStatic
        fun getInstance(): AppPrefs = instance

        fun prefs(): SPUtils = SPUtils.getInstance("")

        fun audioBaseUrl(): String = getAudioBaseUrl()

        fun getServerUrl(): String = getAudioBaseUrl()

        @get:JvmName("storagePathValue")
        @set:JvmName("storagePathAssign")
        var storagePath: String
            get() = getStoragePath()
            set(value) = setStoragePath(value)

        @get:JvmName("targetStoragePathValue")
        @set:JvmName("targetStoragePathAssign")
        var targetStoragePath: String
            get() = prefs().getString("storage_targetPath", "")
            set(value) = setTargetStoragePath(value)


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
}
