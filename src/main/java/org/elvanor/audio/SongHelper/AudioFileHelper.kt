/*
 * Builds local file paths and lyric URLs for audio tracks, grouped by category and language. There
 * are two storage roots: the user-chosen path from StoragePathHelper and a public external music
 * folder. Both use the layout root/category/language/albumId/fileName, except that hymns have no
 * albumId level. The category folder is picked from track.type: "dailyGodWord", "reading"
 * (recitation) and "sermon", with every other type going to hymns. The instance methods use
 * isStorageUnset to choose a root, and getLocalTrackPath also checks the other root for an
 * existing file, while the directory getters create missing folders as a side effect.
 */
package org.elvanor.audio.SongHelper

import android.os.Environment
import app.config.AppPrefs
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.hjq.permissions.OnPermissionCallback
import java.io.File
import java.io.IOException
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils

/**
 * The instance methods choose a storage root per call, and the companion object holds the static
 * path builders they delegate to.
 */
class AudioFileHelper  : OnPermissionCallback {
    companion object {
        @JvmField
        var instance: AudioFileHelper? = null

        /**
         * Creates the folder and any missing parents. Failures are printed and never thrown to the
         * caller, so callers must not assume the folder exists afterwards.
         */
        fun ensureDirectory(path: String) {
            val dir = File(path)
            if (!dir.exists()) {
                try {
                    // mkdirs also returns false when the folder already exists, so the isDirectory
                    // check keeps that case from being treated as an error.
                    if (!dir.mkdirs() && !dir.isDirectory) {
                        throw IOException("Unable to create directory $dir")
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Returns storagePath/hymns/<normalized lan> and creates that folder. When
         * StoragePathHelper has no path, it returns the four-letter string "null" instead of a
         * real path, and isStorageUnset compares against that string.
         */
        fun getHymnsDir(context:AudioFileHelper,lan: String = AppUtils.getApiLang()): String {
            val subFolderPath = StoragePathHelper.getInstance().getStoragePath()
            if (!subFolderPath.isNullOrEmpty()) {

                val musicSubDirectory = "hymns"
                val separator = File.separator
                val dirPath = "$subFolderPath$separator$musicSubDirectory$separator${normalizeLanguageCode(lan)}"

                // Ensure the directory exists
                ensureDirectory(dirPath)

                return dirPath
            }
            return "null"
        }

        /**
         * Same pattern as getHymnsDir, with the "recitation" subfolder. This is the folder for
         * tracks whose type is "reading".
         */
        fun getRecitationDir(lan: String): String {
            val subFolderPath = StoragePathHelper.getInstance().getStoragePath()
            if (!subFolderPath.isNullOrEmpty()) {
                val musicSubDirectory = "recitation"
                val separator = File.separator
                val dirPath = "$subFolderPath$separator$musicSubDirectory$separator${normalizeLanguageCode(lan)}"
                ensureDirectory(dirPath) // Ensure the directory exists
                return dirPath
            }
            return "null"
        }

        fun getDailyGodWordDir(lan: String): String {
            val subFolderPath = StoragePathHelper.getInstance().getStoragePath()
            if (!subFolderPath.isNullOrEmpty()) {
                val musicSubDirectory = "dailyGodWord"
                val separator = File.separator
                val dirPath = "$subFolderPath$separator$musicSubDirectory$separator${normalizeLanguageCode(lan)}"
                ensureDirectory(dirPath) // Ensure the directory exists
                return dirPath
            }
            return "null"
        }

        fun getSermonDir(lan: String): String {
            val subFolderPath = StoragePathHelper.getInstance().getStoragePath()
            if (!subFolderPath.isNullOrEmpty()) {
                val musicSubDirectory = "sermon"
                val separator = File.separator
                val dirPath = "$subFolderPath$separator$musicSubDirectory$separator${normalizeLanguageCode(lan)}"
                ensureDirectory(dirPath) // Ensure the directory exists
                return dirPath
            }
            return "null"
        }

        /**
         * Maps the language codes "cn" and "kr" to "zh" and "ko"; other codes are returned unchanged.
         */
        fun normalizeLanguageCode(code: String): String {
            return when (code) {
                "cn" -> "zh"
                "kr" -> "ko"
                else -> code
            }
        }

        /**
         * For example, with storage path "/x", lan "cn", albumId "12" and offlineName "a.mp3",
         * this gives "/x/dailyGodWord/zh/12/a.mp3". With useOffline false it uses track.name
         * instead of offlineName.
         */
        fun getDailyGodWordTrackPath(track: Track, useOffline: Boolean = true): String {
            return "${getDailyGodWordDir(normalizeLanguageCode(track.lan))}${File.separator}${track.albumId}${File.separator}${if (useOffline) track.offlineName else track.name}"
        }

        fun getRecitationTrackPath(track: Track, useOffline: Boolean = true): String {
            return "${getRecitationDir(normalizeLanguageCode(track.lan))}${File.separator}${track.albumId}${File.separator}${if (useOffline) track.offlineName else track.name}"
        }

        fun getSermonTrackPath(track: Track, useOffline: Boolean = true): String {
            return "${getSermonDir(normalizeLanguageCode(track.lan))}${File.separator}${track.albumId}${File.separator}${if (useOffline) track.offlineName else track.name}"
        }

        // Offline file path under the external music directory
        fun getTrackFilePath(track: Track): String {
            // Always resolves under the external music root with the offline file name, whatever
            // storage path the user has set.
            return when (track.type) {
                "dailyGodWord" -> {
                    getExternalDailyGodWordTrackPath(track, true)
                }

                "reading" -> {
                    getExternalRecitationTrackPath(track, true)
                }

                "sermon" -> {
                    getExternalSermonTrackPath(track, true)
                }

                else -> {
                    getExternalHymnTrackPath(track, true)
                }
            }
        }

        // ==========================================
        // External Storage Directory Methods
        // ==========================================

        fun getExternalMusicRoot(): String {
            // When external storage is mounted, the root is the public Music folder plus "/CAG".
            // Otherwise it is a public folder named "CAG" at the top of external storage.
            return if (AppUtils.isExternalStorageMounted()) {
                "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath}/CAG"
            } else {
                "${Environment.getExternalStoragePublicDirectory("CAG").absolutePath}"
            }
        }

        /**
         * Creates the folder if it is missing and returns "" when that fails. Track paths built on
         * top of it then start directly with the separator.
         */
        fun getExternalHymnsDir(lan: String): String {
            val root = getExternalMusicRoot()
            val path = "$root${File.separator}hymns${File.separator}${normalizeLanguageCode(lan)}"
            val dir = File(path)
            if (!dir.exists()) {
                if (!dir.mkdirs()) return ""
            }
            return path
        }

        fun getExternalRecitationDir(lan: String): String {
            val root = getExternalMusicRoot()
            val path = "$root${File.separator}recitation${File.separator}${normalizeLanguageCode(lan)}"
            val dir = java.io.File(path)
            if (!dir.exists()) {
                if (!dir.mkdirs()) return ""
            }
            return path
        }

        fun getExternalDailyGodWordDir(lan: String): String {
            val root = getExternalMusicRoot()
            val path = "$root${File.separator}dailyGodWord${File.separator}${normalizeLanguageCode(lan)}"
            val dir = java.io.File(path)
            if (!dir.exists()) {
                if (!dir.mkdirs()) return ""
            }
            return path
        }

        fun getExternalSermonDir(lan: String): String {
            val root = getExternalMusicRoot()
            val path = "$root${File.separator}sermon${File.separator}${normalizeLanguageCode(lan)}"
            val dir = java.io.File(path)
            if (!dir.exists()) {
                if (!dir.mkdirs()) return ""
            }
            return path
        }

        /**
         * Hymn files sit straight under the language folder with no albumId level, unlike the
         * other three categories.
         */
        fun getExternalHymnTrackPath(track: Track, useOffline: Boolean = true): String {
            return "${getExternalHymnsDir(normalizeLanguageCode(track.lan))}${File.separator}${if (useOffline) track.offlineName else track.name}"
        }

        fun getExternalRecitationTrackPath(track: Track, useOffline: Boolean = true): String {
            return "${getExternalRecitationDir(normalizeLanguageCode(track.lan))}${File.separator}${track.albumId}${File.separator}${if (useOffline) track.offlineName else track.name}"
        }

        fun getExternalDailyGodWordTrackPath(track: Track, useOffline: Boolean = true): String {
            return "${getExternalDailyGodWordDir(normalizeLanguageCode(track.lan))}${File.separator}${track.albumId}${File.separator}${if (useOffline) track.offlineName else track.name}"
        }

        fun getExternalSermonTrackPath(track: Track, useOffline: Boolean = true): String {
            return "${getExternalSermonDir(normalizeLanguageCode(track.lan))}${File.separator}${track.albumId}${File.separator}${if (useOffline) track.offlineName else track.name}"
        }

        /**
         * Returns "" for tracks that AudioMethodUtil.isHymn rejects. Otherwise it joins the audio
         * base URL, a per-language prefix stored in preferences and the file name.
         */
        fun getLyricFilePath(track: Track): String {
            val lrcUrl = AppPrefs.getAudioBaseUrl()
            if (!AudioMethodUtil.isHymn(track)) return ""
            val lyricPath: String
            val fileName: String
            // The preference key is the prefix plus the raw, unnormalized lan, e.g.
            // "jlsgLyricUrlen" for lan "en". A missing key yields "", so the result is just the
            // base URL plus the file name.
            if (track.type == "shxg") {
                lyricPath = SPUtils.getInstance("").getString("shxgLyricUrl${track.lan}", "")
                fileName = getLyricFileName(track)
            } else {
                lyricPath = SPUtils.getInstance("").getString("jlsgLyricUrl${track.lan}", "")
                fileName = getLyricFileName(track)
            }
            return "$lrcUrl${lyricPath}$fileName"
        }

        fun getLyricFileName(track: Track): String {
            // For example, id 42 gives "42.lrc".
            return "${track.id}.lrc"
        }

        /**
         * Creates the audio-cache folder under the app's external cache on demand. It only returns
         * a File handle for the name and does not create the file itself.
         */
        fun getAudioCacheFile(fileName: String): File {
            val cacheDir = Utils.getApp().externalCacheDir?.absolutePath + "/audio-cache"
            val dir = File(cacheDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val path = "${dir.absolutePath}${File.separator}$fileName"
            return File(path)
        }

        fun getAudioFile(picName: String): File {
            // Points into filesDir/audios without creating that folder. It builds the same path as
            // getAudioFileFromFilesDir.
            return File("${Utils.getApp().filesDir.absolutePath}/audios/$picName")
        }

        fun getAudioFileFromFilesDir(picName: String): File {
            return File(Utils.getApp().filesDir.absolutePath + "/audios/" + picName)
        }
    }

    fun getHymnTrackPath(track: Track, useOffline: Boolean = true): String {
        // Uses the configured storage root. The "hymns/<lan>" folder is created as a side effect
        // through getHymnsDir.
        return "${getHymnsDir(this,normalizeLanguageCode(track.lan))}${File.separator}${if (useOffline) track.offlineName else track.name}"
    }

    /**
     * Returns true when no path is saved, when the saved path equals StoragePathHelper's external
     * storage path, or when the configured root is missing. Preferences are read again on every
     * call.
     */
    fun isStorageUnset(): Boolean {
        // Calling getHymnsDir with "" normalizes to "" and, when a storage path exists, creates
        // the bare hymns folder as a side effect.
        val savedPath = SPUtils.getInstance("").getString("storage_targetPath", "")
        return savedPath == "" ||
                savedPath == StoragePathHelper.getExternalStoragePath() ||
                getHymnsDir(this,"") == "null"
    }

    /**
     * Builds the path from track.name rather than offlineName. It uses the external root when
     * storage is unset and the configured root otherwise.
     */
    public fun getPlayableTrackPath(track: Track): String {
        return when (track.type) {
            "dailyGodWord" -> {
                if (isStorageUnset()) {
                    getExternalDailyGodWordTrackPath(track, false)
                } else {
                    getDailyGodWordTrackPath(track, false)
                }
            }
            "reading" -> {
                if (isStorageUnset()) {
                    getExternalRecitationTrackPath(track, false)
                } else {
                    getRecitationTrackPath(track, false)
                }
            }
            "sermon" -> {
                if (isStorageUnset()) {
                    getExternalSermonTrackPath(track, false)
                } else {
                    getSermonTrackPath(track, false)
                }
            }
            else -> {
                if (isStorageUnset()) {
                    getExternalHymnTrackPath(track, false)
                } else {
                    getHymnTrackPath(track, false)
                }
            }
        }
    }

    fun getLocalTrackPath(track: Track): String {
        // This primary path uses the offline file name and the same root choice as
        // getPlayableTrackPath.
        var localPath = when (track.type) {
            "dailyGodWord" -> {
                if (isStorageUnset()) {
                    getExternalDailyGodWordTrackPath(track, true)
                } else {
                    getDailyGodWordTrackPath(track, true)
                }
            }
            "reading" -> {
                if (isStorageUnset()) {
                    getExternalRecitationTrackPath(track, true)
                } else {
                    getRecitationTrackPath(track, true)
                }
            }
            "sermon" -> {
                if (isStorageUnset()) {
                    getExternalSermonTrackPath(track, true)
                } else {
                    getSermonTrackPath(track, true)
                }
            }
            else -> {
                if (isStorageUnset()) {
                    getExternalHymnTrackPath(track, true)
                } else {
                    getHymnTrackPath(track, true)
                }
            }
        }

        // Fall back to the other storage location when the file is not found there but is in it
        // (with no storage set, the other location's path begins with "null": a file relative to the working folder)
        if (!java.io.File(localPath).exists()) {
            // This picks the opposite root from the primary one, so exactly two locations are
            // tried. The primary path is kept when both files exist or when neither does.
            val other = when (track.type) {
                "dailyGodWord" -> {
                    if (isStorageUnset()) getDailyGodWordTrackPath(track, true) else getExternalDailyGodWordTrackPath(track, true)
                }
                "reading" -> {
                    if (isStorageUnset()) getRecitationTrackPath(track, true) else getExternalRecitationTrackPath(track, true)
                }
                "sermon" -> {
                    if (isStorageUnset()) getSermonTrackPath(track, true) else getExternalSermonTrackPath(track, true)
                }
                else -> {
                    if (isStorageUnset()) getHymnTrackPath(track, true) else getExternalHymnTrackPath(track, true)
                }
            }
            if (java.io.File(other).exists()) localPath = other
        }

        return localPath
    }

    fun getOfflineTrackPath(track: Track): String {
        // Always uses the configured storage root with the offline name and does not consult
        // isStorageUnset.
        return when (track.type) {
            "dailyGodWord" -> {
                getDailyGodWordTrackPath(track)
            }
            "reading" -> {
                getRecitationTrackPath(track)
            }
            "sermon" -> {
                getSermonTrackPath(track)
            }
            else -> {
                getHymnTrackPath(track)
            }
        }
    }


    /**
     * The denied permission list and the doNotAskAgain flag are not read; only the stored
     * "bgPlayPrompt" entry is touched.
     */
    override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
        SPUtils.getInstance("")
            .b(1, "bgPlayPrompt")
    }

    /**
     * Granting the permission triggers no action here.
     */
    override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
    }
}
