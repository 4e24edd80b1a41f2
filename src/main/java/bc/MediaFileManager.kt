package bc

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.SongHelper.SongDownloadHelper

/**
 * The side files of a hymn track (the limited tracks): its lyric cache and the lyric page image
 * with its thumbnail, kept per language under the app's files folder.
 */
class MediaFileManager {

    private fun hymnDir(track: Track): File = File(Utils.getApp().filesDir, "hymn/" + track.lan)

    /** The cached lyric of the track, kept apart from the lyric beside its download. */
    fun getTrackPinyinLyric(track: Track): File = File(hymnDir(track), track.rowId + ".lrc")

    fun getLocalLrc(track: Track): File = File(SongDownloadHelper.getInstance().getLrcFile(track))

    fun getTrackPinyinImage(track: Track): File = File(hymnDir(track), track.rowId + ".png")

    fun getTrackThumb(track: Track): File = File(hymnDir(track), track.rowId + "_thumb.png")

    /** Copies the lyric beside the download into the lyric cache, when there is one. */
    fun saveTrackPinyinLyricCache(track: Track) {
        val lrc = getLocalLrc(track)
        if (lrc.isFile) FileUtils.copy(lrc, getTrackPinyinLyric(track))
    }

    /** Keeps the lyric of a hymn that was played, so it shows without the download. */
    fun cacheTrack(track: Track?) {
        if (track == null || getTrackPinyinLyric(track).isFile) return
        saveTrackPinyinLyricCache(track)
    }

    fun deleteCollectCache(track: Track) {
        FileUtils.delete(getTrackPinyinLyric(track))
        FileUtils.delete(getTrackPinyinImage(track))
        FileUtils.delete(getTrackThumb(track))
    }

    /** The page image and thumbnail: their paths to delete, and a refresh that drops stale ones. */
    class LayoutMeasurer {
        fun deleteImage(track: Track): String = MediaFileManager.instance.getTrackPinyinImage(track).absolutePath

        fun deleteThumb(track: Track): String = MediaFileManager.instance.getTrackThumb(track).absolutePath

        fun refreshImage(track: Track?) {
            if (track != null) FileUtils.delete(deleteImage(track))
        }

        fun refreshThumb(track: Track?) {
            if (track != null) FileUtils.delete(deleteThumb(track))
        }

        companion object {
            @JvmStatic
            val instance = LayoutMeasurer()
        }
    }

    object Holder {
        @JvmStatic
        val instance: MediaFileManager
            get() = MediaFileManager.instance
    }

    companion object {
        @JvmStatic
        val instance = MediaFileManager()
    }
}
