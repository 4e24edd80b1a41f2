/*
 * Copies data from an older SQLite file named "audio.db" into the newer stores: albums, song
 * sheets, sheet entries with their tracks, audio themes, and downloaded or collected tracks.
 * upgradeTask runs the five update steps one after another on a background coroutine and then
 * emits to DeleteDbCollector. Each step gets the old database from getDatabase, which opens the
 * file once and keeps the handle on the shared instance. Before reading a table, each step checks
 * it with isTableAbsent and skips it if it is missing. Korean rows move from the old code "ko" to
 * "kr" everywhere they are written.
 */
package org.elvanor.audio.SongHelper

import android.content.Context
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import app.config.AppPrefs
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SPUtils

import kotlinx.coroutines.launch
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.AudioTheme
import org.elvanor.arch.api.entity.CollectTrack
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.SongSheetList
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.JobManager
import org.elvanor.audio.AudioRoom.AlbumDao
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.AudioThemeDao
import org.elvanor.audio.AudioRoom.TrackDao

import repository.AudioSyncRepository

/**
 * Holds the state that every companion step reads through its k parameter: the cached old
 * database, the old language codes, the track column list and the old preferences.
 */
class AudioUpdateUtil {

    companion object {
        /**
         * Exposed as a plain static field for Java callers. In the shown code it is assigned only
         * by getInstance and stays null until that first call.
         */
        @JvmField
        var instance: AudioUpdateUtil? = null

        /** The shared upgrader, made on first use. */
        @JvmStatic
        fun getInstance(): AudioUpdateUtil = instance ?: AudioUpdateUtil().also { instance = it }

        /**
         * Looks up a row of type 'table' with the given name in sqlite_master. It returns true,
         * meaning absent, when the database is null or closed, when no row matches, or when the
         * query throws, because the exception is swallowed and the default is kept.
         */
        fun isTableAbsent(database: SQLiteDatabase?, table: String): Boolean {
            var absent = true
            try {
                if (database != null && database.isOpen) {
                    val sql = "SELECT * FROM sqlite_master WHERE type = 'table' AND name = ?"
                    val cursor = database.rawQuery(sql, arrayOf(table))
                    if (cursor.count > 0) {
                        absent = false
                    }
                    cursor.close()
                }
            } catch (e: Exception) {
            }

            return absent
        }

        /**
         * The selection is passed as a raw WHERE clause with no bound arguments. An empty
         * selection reads every row. Any exception is printed and turns into a null cursor, so
         * callers treat a failed query the same as having no rows.
         */
        fun queryTable(database: SQLiteDatabase, table: String,
                               columns: Array<String>, selection: String): Cursor? {
            return try {
                database.query(table, columns, selection, null, null, null, "")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /** Upgrade Albums Folder */
        fun updateAlbums(k: AudioUpdateUtil) {
            // One album list is built across every language table, and a single insert is made at
            // the end.
            val newAlbums = ArrayList<Album>()
            for (lan in k.languages) {
                val albumTable = "audioAlbum_$lan"
                if (!isTableAbsent(k.getDatabase(), albumTable)) {
                    val columns = arrayOf("id", "type")
                    // Only the id column is used later. Rows are picked when the id is 'shxg' or
                    // the version is above zero.
                    val cursor = queryTable(k.getDatabase()!!, albumTable, columns, "id = 'shxg' or version > 0")
                    val lanCode = if (lan=="ko") "kr" else lan
                    cursor?.let { c ->
                        c.moveToFirst()
                        while (!c.isAfterLast) {
                            val album = Album()
                            // The row id is the old id with the new language code added, for
                            // example "a12" from the Korean table becomes "a12kr".
                            album.rowId = "${c.getString(0) ?: ""}$lanCode"
                            // Only the id and language carry over. Every migrated album gets
                            // version "-1" and needUpdate 1, whatever the old row held.
                            album.version = "-1"
                            album.needUpdate = 1
                            album.lan = lanCode
                            newAlbums.add(album)
                            c.moveToNext()
                        }
                        c.close()
                    }
                }
            }

            // Nothing is written when no album rows were found. If albumDao is null, the insert is
            // skipped.
            if (newAlbums.size > 0) {
                val albumDao: AlbumDao? = AudioDataSource.getInstance().albumDao
                albumDao?.insertAlbums(newAlbums)
            }
        }

        /** Upgrade SongsSheets */
        fun updateSongSheets(k: AudioUpdateUtil) {
            val sheetTable = "song_sheets"
            if (!isTableAbsent(k.getDatabase(), sheetTable)) {
                val columns = arrayOf("id", "sheetName", "orderNumber", "lan", "status")
                val cursor = queryTable(k.getDatabase()!!, sheetTable, columns, "")
                val songSheets = ArrayList<SongSheet>()
                cursor?.let { c ->
                    c.moveToFirst()
                    while (!c.isAfterLast) {
                        val songSheet = SongSheet()
                        songSheet.id = c.getString(0) ?: ""
                        songSheet.title = c.getString(1) ?: ""
                        songSheet.orderNumber = c.getInt(2)
                        // Rows with a null language become "", and Korean "ko" becomes "kr"; every
                        // other code passes through unchanged.
                        songSheet.lan = (c.getString(3) ?: "").let { if (it == "ko") "kr" else it }
                        songSheet.status = c.getInt(4)
                        songSheets.add(songSheet)
                        c.moveToNext()
                    }
                    c.close()
                }
                // The replace is only called when rows exist, so an empty old table leaves the
                // current sheets as they are.
                if (songSheets.isNotEmpty())
                    AudioSyncRepository.getInstance().replaceSongSheets(songSheets)
            }
        }

        /** Upgrade SongSheetsList */
        fun updateSongSheetList(k: AudioUpdateUtil) {
            val sheetListTable = "song_sheet_list"
            if (!isTableAbsent(k.getDatabase(), sheetListTable)) {
                val columns = arrayOf("sheetID", "type", "albumId", "id", "lan", "additionDate", "status")
                val cursor = queryTable(k.getDatabase()!!, sheetListTable, columns, "")
                val sheetLists = ArrayList<SongSheetList>()
                cursor?.let { c ->
                    c.moveToFirst()
                    while (!c.isAfterLast) {
                        val sheetList = SongSheetList()
                        sheetList.sheetId = c.getString(0) ?: ""
                        sheetList.type = c.getString(1) ?: ""
                        sheetList.albumId = c.getString(2) ?: ""
                        sheetList.id = c.getString(3) ?: ""
                        sheetList.lan = (c.getString(4) ?: "").let { if (it == "ko") "kr" else it }
                        sheetList.additionDate = c.getLong(5)
                        sheetList.status = c.getInt(6)
                        // Two keys are derived here. For example, id "h01", language "kr" and
                        // sheet "s1" give trackId "h01_kr" and rowId "s1h01".
                        sheetList.trackId = "${sheetList.id}_${sheetList.lan}"
                        sheetList.rowId = "${sheetList.sheetId}${sheetList.id}"
                        sheetLists.add(sheetList)
                        c.moveToNext()
                    }
                    c.close()
                }
                if (sheetLists.isNotEmpty()) {
                    AudioSyncRepository.getInstance().replaceSongSheetsList(sheetLists)

                    /** Upgrade SongSheets Favorite Tracks */
                    val languageTacks = LinkedHashMap<String, ArrayList<SongSheetList>>()
                    for (trackList in sheetLists) {
                        val oldLan = if (trackList.lan == "kr") "ko" else trackList.lan
                        val curList = languageTacks[oldLan] ?: ArrayList<SongSheetList>().apply {
                            languageTacks[oldLan] = this
                        }
                        curList.add(trackList)
                    }
                    val favorites = ArrayList<Track>()
                    for (lan in languageTacks.keys) {
                        if ((languageTacks[lan]?.size?:0) > 0)  {
                            val songIds = languageTacks[lan]?.let { it ->
                                ArrayList<String>().apply { it.forEach { add(it.id) } }
                            }
                            if ((songIds?.size?:0)>0) {
                                val hymnTable = "audioHymnsList_$lan"
                                val readingTable = "audioReadingList_$lan"
                                val dailyTable = "audioDailyGodWordList_$lan"
                                val sermonTable = "audioSermonList_$lan"
                                // Korean is stored as "kr" in the new data
                                val lanCode = if (lan=="ko") "kr" else lan
                                // Builds a comma-separated list of double-quoted ids. For example,
                                // ids h01 and h02 give the selection id in ("h01","h02").
                                val ids = StringBuffer()
                                for (id in songIds!!) {
                                    if (ids.isEmpty())
                                        ids.append("\"$id\"")
                                    else
                                        ids.append(",\"$id\"")
                                }
                                val selection = "id in ($ids)"
                                // Only the hymn table's existence gates all four reads. The other
                                // three tables are checked again inside loadTracks.
                                if (!isTableAbsent(k.getDatabase(), hymnTable)) {
                                    // favorite is true, so loadTracks returns these tracks without
                                    // saving their collect states.
                                    favorites.addAll(k.loadTracks(hymnTable, lanCode, "hymn", selection, true))
                                    favorites.addAll(k.loadTracks(sermonTable, lanCode, "sermon", selection, true))
                                    favorites.addAll(k.loadTracks(readingTable, lanCode, "reading", selection, true))
                                    favorites.addAll(k.loadTracks(dailyTable, lanCode, "dailyGodWord", selection, true))
                                }
                            }
                        }
                    }
                    // Favorite tracks from every language are inserted in one call, and only if at
                    // least one was found.
                    if (favorites.size > 0) {
                        val trackDao: TrackDao? = AudioDataSource.getInstance().trackDao
                        trackDao?.insertTracks(favorites)
                    }
                }
            }
        }

        /** Upgrade AudioThemes Folder */
        fun updateAudioThemes(k: AudioUpdateUtil) {
            val themeTable = "audioThemeTb"
            if (!isTableAbsent(k.getDatabase(), themeTable)) {
                val columns = arrayOf("id", "number", "picName", "picNameLand", "download_url", "download_urlLand",
                                        "genre", "renew_mark", "delete_mark", "selected")
                val cursor = queryTable(k.getDatabase()!!, themeTable, columns, "")
                val audioThemes = ArrayList<AudioTheme>()
                cursor?.let { c ->
                    c.moveToFirst()
                    while (!c.isAfterLast) {
                        val audioTheme = AudioTheme()
                        audioTheme.id = c.getString(0) ?: ""
                        audioTheme.number = c.getInt(1)
                        audioTheme.picName = c.getString(2) ?: ""
                        audioTheme.picNameH = c.getString(3) ?: ""
                        audioTheme.downloadUrl = c.getString(4) ?: ""
                        audioTheme.downloadUrlLand = c.getString(5) ?: ""
                        audioTheme.genre = c.getInt(6)
                        audioTheme.renewMark = c.getInt(7)
                        audioTheme.deleteMark= c.getInt(8)
                        audioTheme.selected = c.getInt(9)
                        audioThemes.add(audioTheme)
                        c.moveToNext()
                    }
                    c.close()
                }
                // Themes are replaced only when more than one row was read. The clear runs before
                // the insert, so afterwards the table holds just the migrated themes.
                if (audioThemes.size > 1) {
                    var version = -1
                    try {
                        // The old version is stored as a string. A missing preference, a missing
                        // key or a non-numeric value all leave the version at -1.
                        version = k.share?.getString("versionCode", "-1")?.toInt()?:-1
                    } catch (e: Exception) {
                    }
                    // Make sure the config singleton exists
                    if (AppPrefs.instance == null) {
                        AppPrefs.instance = AppPrefs()
                    }
                    AppPrefs.instance as AppPrefs
                    put( "AudioThemeVersion",version)
                    val themeDao: AudioThemeDao? = AudioDataSource.getInstance().audioThemeDao
                    themeDao?.clearAudioThemes()
                    themeDao?.insertAudioThemes(audioThemes)
                }
            }
        }

        /** Upgrade Downloaded tracks Folder */
        fun updateDownloadedTracks(k: AudioUpdateUtil) {
            // Tracks from all languages and all four list types go into one list, which is
            // inserted once at the end.
            val downloads = ArrayList<Track>()
            for (lan in k.languages) {
                val hymnTable = "audioHymnsList_$lan"
                val readingTable = "audioReadingList_$lan"
                val dailyTable = "audioDailyGodWordList_$lan"
                val sermonTable = "audioSermonList_$lan"

                // Languages without a hymn table are skipped entirely, even if their other three
                // tables exist.
                if (!isTableAbsent(k.getDatabase(), hymnTable)) {
                    val lanCode = if (lan=="ko") "kr" else lan
                    // Keeps rows that are downloaded (value above 1), collected, or uncollected
                    // but still waiting to sync.
                    val selection = "downloaded > 1 or collected = 1 or (collected = 0 and needSync = 1)"
                    // favorite is false here, so loadTracks also saves the collect states of these
                    // rows.
                    downloads.addAll(k.loadTracks(hymnTable, lanCode, "hymn", selection, false))
                    downloads.addAll(k.loadTracks(readingTable, lanCode, "reading", selection, false))
                    downloads.addAll(k.loadTracks(dailyTable, lanCode, "dailyGodWord", selection, false))
                    downloads.addAll(k.loadTracks(sermonTable, lanCode, "sermon", selection, false))
                }
            }

            if (downloads.size > 0) {
                val trackDao: TrackDao? = AudioDataSource.getInstance().trackDao
                trackDao?.insertTracks(downloads)
            }
        }
    }

    /**
     * Cached handle set by getDatabase. It stays null while the old file does not exist.
     */
    @JvmField
    var database: SQLiteDatabase? = null
    /**
     * The old language codes, which are used as table-name suffixes. "ko" is still the Korean code
     * here and gets mapped to "kr" when rows are written.
     */
    val languages = arrayOf("ar", "cn", "de", "el", "es", "fil", "fr","he", "hi", "id", "it", "ja", "jt", "ko",
                            "lo", "mn", "my", "no", "pl", "pt", "ro", "ru", "sv", "sw", "th", "vi", "zu","en")
    /**
     * The order matters: loadTracks reads each value by its index in this array, so inserting or
     * moving a name shifts every later read.
     */
    val trackColumns = arrayOf("id", "orderNumber", "albumId", "title", "album_title", "album_detailTitle",
                                "fullName", "offlineFullName", "duration", "highSize", "lowSize",
                                "highDownloadUrl", "lowDownloadUrl", "videoID", "offlineTitle",
                                "share", "hymnAlbum", "lastModified", "collected", "needSync",
                                "renewMark", "deleteMark", "lrcRenew", "downloadQuality", "downloaded")
    /**
     * The old preferences file is opened in private mode on first access and then reused.
     */
    val share: SharedPreferences? by lazy<SharedPreferences?> {
        Utils.getApp().getSharedPreferences("org.elvanor.audio.oldPrefs", Context.MODE_PRIVATE)
    }

    /**
     * Returns null when the old file does not exist, and then every step skips its work. Otherwise
     * it opens the file with flag 0 (OPEN_READWRITE) once and reuses the handle on later calls.
     */
    fun getDatabase(): SQLiteDatabase? {
        if (database == null) {
            val dbFile = Utils.getApp().getDatabasePath("audio.db")
            if (!dbFile.exists())
                return null
            dbFile.setWritable(true)
            database = SQLiteDatabase.openDatabase(dbFile.path, null, 0)
        }
        return database
    }

    /**
     * Turns each matching row into a Track and pairs it with a CollectTrack. The collect states
     * are kept only for rows that are collected or need sync.
     */
    fun loadTracks(table: String, lan: String, type: String, selection: String, favorite: Boolean): ArrayList<Track> {
        val tracks = ArrayList<Track>()
        val collect = ArrayList<CollectTrack>()
        if (!isTableAbsent(getDatabase(), table)) {
            val cursor = queryTable(getDatabase()!!, table, trackColumns, selection)
            cursor?.let { c ->
                c.moveToFirst()
                while (!c.isAfterLast) {
                    val track = Track()
                    val collectTrack = CollectTrack()
                    // The order number is read as text. An empty or non-numeric value gives 0, and
                    // "12" gives 12.
                    val orderNumber = c.getString(1) ?: ""
                    track.id = c.getString(0) ?: ""
                    track.orderNumberInt = try { if (orderNumber.isEmpty()) 0 else orderNumber.toInt() } catch (e: Exception) { 0 }
                    track.albumId = c.getString(2) ?: ""
                    track.title = c.getString(3) ?: ""
                    track.albumTitle = c.getString(4) ?: ""
                    track.albumDetailTitle = c.getString(5) ?: ""
                    track.name = c.getString(6) ?: ""
                    track.offlineName = c.getString(7) ?: ""
                    track.duration = c.getLong(8)
                    track.sizeHigh = c.getLong(9)
                    track.sizeLow = c.getLong(10)
                    // Full URLs keep only the part after ".org"
                    var highDownloadUrl = c.getString(11) ?: ""
                    var lowDownloadUrl = c.getString(12) ?: ""
                    if (highDownloadUrl.startsWith("http"))
                        highDownloadUrl = highDownloadUrl.split(".org")[1]
                    if (lowDownloadUrl.startsWith("http"))
                        lowDownloadUrl = lowDownloadUrl.split(".org")[1]
                    track.highUrl = highDownloadUrl
                    track.lowUrl = lowDownloadUrl
                    track.videoId= c.getString(13) ?: ""
                    track.offlineTitle = c.getString(14) ?: ""
                    track.share = c.getString(15) ?: ""
                    track.hymnAlbum = c.getString(16) ?: ""
                    track.lastModified = c.getLong(17)
                    collectTrack.collected = c.getInt(18)
                    collectTrack.needSync = c.getInt(19)
                    // Every migrated track starts with renewMark 0, whatever the old row held.
                    track.renewMark = 0
                    // Old delete marks are remapped: 2 becomes 1, 3 becomes 2, and any other value
                    // such as 0 or 1 is kept.
                    track.deleteMark = when (c.getInt(21)) {
                        2 -> 1
                        3 -> 2
                        else -> c.getInt(21)
                    }
                    track.lrcRenew = c.getInt(22)
                    track.downloadQuality = c.getInt(23)
                    track.downloaded = c.getInt(24)
                    track.lan = lan
                    track.rowId = "${track.id}_$lan"
                    // Hymn ids longer than five characters are split by content. For example,
                    // "shxg001" becomes type "shxg", "abc123" becomes "jlsg", and "h01" stays
                    // "hymn". The collect record below keeps the type that was passed in.
                    track.type = if (type=="hymn" && track.id.length > 5) {
                        if (track.id.contains("shxg")) "shxg" else "jlsg"
                    } else type
                    collectTrack.trackId = track.rowId
                    collectTrack.id = track.id
                    collectTrack.albumId = track.albumId
                    collectTrack.type = type
                    collectTrack.lan = lan
                    // Rows with an empty id are dropped from both lists.
                    if (track.id.isNotEmpty()) {
                        if (collectTrack.collected > 0 || collectTrack.needSync > 0)
                            collect.add(collectTrack)
                        tracks.add(track)
                    }
                    c.moveToNext()
                }
                c.close()
            }
        }
        // Collect states are saved only when not loading song sheet favorites
        if ((collect.size > 0) && !favorite)
            AudioSyncRepository.getInstance().insertCollectTracks(collect)
        return tracks
    }

    //region Async Upgrade files
    fun startUpgrade() = upgradeTask()

    /**
     * Returns at once. The work runs on Dispatchers.Default in GlobalScope, and the job is handed
     * to JobManager.
     */
    fun upgradeTask() {
        // All steps run in order on one coroutine registered with JobManager; each reads the old
        // database on its own and skips tables that are absent. Then the old file is deleted and the
        // main screen's waiting dialog is closed (DeleteDbCollector).
        JobManager.add(GlobalScope.launch(Dispatchers.Default) {
            updateAlbums(this@AudioUpdateUtil)
            updateSongSheets(this@AudioUpdateUtil)
            updateSongSheetList(this@AudioUpdateUtil)
            updateAudioThemes(this@AudioUpdateUtil)
            updateDownloadedTracks(this@AudioUpdateUtil)
            // Runs only after all five steps return. An exception that escapes a step ends the
            // coroutine before this emit.
            DeleteDbCollector().emit(true)
        })
    }
}
//endregion
