package org.elvanor.audio.AudioRoom

import app.dao.MultiEntityInsertionAdapter
import app.dao.UpdateStatement
import com.blankj.utilcode.util.FileUtils
import com.dralenor.lyricview.DownloadLrcFromWebRequestBlock
import com.dralenor.lyricview.RoomHolder
import com.dralenor.lyricview.TrackTaskListener
import downloader.BookSyncItem
import events.LrcLoadedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.elvanor.arch.api.entity.AudioPlaylist
import org.elvanor.arch.api.entity.LrcEntry
import org.elvanor.audio.SongHelper.AudioFileHelper
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.SongHelper.SongDownloadHelper
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Built with the audio database it is the DAO of the AudioPlaylist table (the saved play queue);
 * built with a number it is the lyric loader that RoomHolder shares: it reads a track's .lrc file
 * beside its download, keeps the parsed lines on the track and tells the player with a
 * LrcLoadedEvent.
 */
class AudioLrcLoader {
    val database: AudioDataBase_Impl?

    /** Ids of the tracks whose lyric is being loaded. */
    @JvmField
    val loadingIds = HashSet<String>()

    /** The track whose lyric the player shows. */
    @JvmField
    var currentTrack: Track = Track()

    /** The parsed lyric of the current track; null makes the next bind read the file again. */
    var lrcCache: List<LrcEntry>? = null

    constructor(database: AudioDataBase_Impl) {
        this.database = database
    }

    constructor(kind: Int) {
        this.database = null
    }

    // region AudioPlaylist table
    fun clearPlaylist(lan: String?) = database!!.runStatement(UpdateStatement(database, 12), lan)

    fun insertAll(playlist: List<AudioPlaylist>?) = database!!.insertAll(MultiEntityInsertionAdapter(database, 13), playlist)
    // endregion

    fun getLrcPath(track: Track): String = getLrcFilePath(track)

    /** Shows the lyric of [track]: the lines it holds, else those of its lyric file. */
    fun bindTrack(track: Track) {
        val cached = if (track.id == currentTrack.id) lrcCache else null
        currentTrack = track
        lrcCache = cached
        val lines = track.lrcEntryList ?: cached
        if (!lines.isNullOrEmpty()) {
            track.lrcEntryList = lines
            onLyriceDownloaded(track)
        } else {
            loadLrcFor(track)
        }
    }

    /**
     * Reads and parses the lyric file off the main thread; a second call while it runs does nothing.
     * A sermon's file holds its transcript, one entry of the whole text; without the file the
     * transcript is fetched from the server and saved there first, and a hymn's lyric is downloaded there.
     */
    fun loadLrcFor(track: Track) {
        if (!loadingIds.add(track.id)) return
        val path = getLrcFilePath(track)
        val sermon = track.type == "sermon"
        CoroutineScope(Dispatchers.IO).launch {
            val file = File(path)
            val text = if (file.isFile) file.readText() else null
            val lines = when {
                text == null -> emptyList()
                sermon -> if (text.isBlank()) emptyList() else listOf(LrcEntry(0, text))
                else -> parseLrc(text)
            }
            withContext(Dispatchers.Main) {
                if (text == null && sermon) {
                    // The request takes the id out of loadingIds when it ends.
                    com.bumptech.glide.e.N(DownloadLrcFromWebRequestBlock(track, this@AudioLrcLoader, path))
                    return@withContext
                }
                if (text == null && AudioMethodUtil.isHymn(track)) {
                    // A hymn's lyric is fetched from the server's lyric folder; its listener takes the id out of loadingIds.
                    BookSyncItem(AudioFileHelper.getLyricFilePath(track)).start(path, TrackTaskListener(this@AudioLrcLoader, track))
                    return@withContext
                }
                loadingIds.remove(track.id)
                if (lines.isEmpty()) {
                    onLyriceDownloadFailed(track, false)
                } else {
                    track.lrcEntryList = lines
                    if (track.id == currentTrack.id) lrcCache = lines
                    onLyriceDownloaded(track)
                }
            }
        }
    }

    fun onLyriceDownloaded(track: Track) {
        if (track.lrcEntryList.isNullOrEmpty()) {
            loadLrcFor(track)
            return
        }
        EventBus.getDefault().post(LrcLoadedEvent(track, true))
    }

    fun onLyriceDownloadFailed(track: Track, retry: Boolean) {
        if (retry) {
            loadLrcFor(track)
            return
        }
        EventBus.getDefault().post(LrcLoadedEvent(track, false))
    }

    /** Forgets the lyric of [track]: its lines, the cache and its file. */
    fun clearLrc(track: Track) {
        track.lrcEntryList = null
        if (track.id == currentTrack.id) lrcCache = null
        FileUtils.delete(getLrcFilePath(track))
    }

    companion object {
        private val TIME_TAG = Regex("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]")

        /** The shared lyric loader. */
        @JvmStatic
        fun forTrack(track: Track?): AudioLrcLoader = RoomHolder.room

        @JvmStatic
        fun getInstance(track: Track?): AudioLrcLoader = forTrack(track)

        @JvmStatic
        fun of(track: Track?): AudioLrcLoader = forTrack(track)

        /** The lyric file beside the track's download. */
        @JvmStatic
        fun getLrcFilePath(track: Track): String = SongDownloadHelper.getInstance().getLrcFile(track)

        /**
         * Parses LRC text: each "[mm:ss.xx]" tag of a line gives that line's text a time. Lines
         * without a time tag (title, artist) are skipped; the result is sorted by time.
         */
        @JvmStatic
        fun parseLrc(text: String): List<LrcEntry> {
            val entries = ArrayList<LrcEntry>()
            text.lineSequence().forEach { line ->
                val tags = TIME_TAG.findAll(line).toList()
                if (tags.isEmpty()) return@forEach
                val content = line.substring(tags.last().range.last + 1).trim()
                tags.forEach { tag ->
                    val (min, sec, frac) = tag.destructured
                    val millis = if (frac.isEmpty()) 0L else frac.padEnd(3, '0').take(3).toLong()
                    entries.add(LrcEntry(min.toLong() * 60_000L + sec.toLong() * 1000L + millis, content))
                }
            }
            entries.sort()
            return entries
        }
    }
}
