/*
 * Holds the audio library's in-memory album and track lists and its DAO handles for one API
 * language, and moves server data into the Room database. Construction opens the DAOs, fixes the
 * language and loads new songs, hymns, readings, sermons and daily lists, while per-language
 * versions and URL prefixes live in preferences. Refresh calls hand tasks built with this source
 * to background runners. The fill methods stamp server albums, images and tracks with row ids (id
 * + language for albums, id + "_" + language for tracks) before the sync tasks store them. Delete
 * and update methods keep files, lyrics, URL caches, the playlist and the play queue in step with
 * the database, and the companion keeps one shared instance.
 */
package org.elvanor.audio.AudioRoom

import events.DownloadStateEvent
import android.text.TextUtils
import com.blankj.utilcode.util.PreferencesDelegate

import androidx.lifecycle.LiveData

import com.blankj.utilcode.util.FileUtils

import org.elvanor.audio.config.AudioDataConfig

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import manager.PlaylistManager

import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.AlbumImage
import org.elvanor.arch.api.entity.AudioTheme
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.AudioAlbum
import org.elvanor.arch.api.model.AudioUpdateItem
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.DownloadManager.IDownloadManager
import org.elvanor.audio.DownloadManager.TaskManager
import org.elvanor.audio.DownloadManager.getInstance
import org.elvanor.audio.DownloadManager.removeByRowId
import org.elvanor.audio.DownloadManager.removeTask
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.SongHelper.SongCache
import org.elvanor.audio.SongHelper.SongDownloadHelper

import org.greenrobot.eventbus.EventBus

import player.PlayerHelper

import util.TrackListUtils

class AudioDataSource {
    // Forms that the audio screens read the data under.
    val readings: ArrayList<Album> get() = reading
    /**
     * Fixed in init from whether the stored new-song list was non-empty; it only changes if
     * hasNewSongs is set.
     */
    val isHasNewSongs: Boolean get() = hasNewSongs
    /**
     * Runs a theme query on each read, and throws if the DAO or its result is null.
     */
    val themes: ArrayList<AudioTheme> get() = getAudioThemes()

    /**
     * Java callers reach this as sermonAlbums().
     */
    @JvmName("sermonAlbums")
    fun getSermons(): ArrayList<Album> = sermons

    /**
     * Each key ends with the API language read when this instance is built, so every language
     * keeps its own version; -1 marks a version never stored.
     */
    var hymnsVersion: Int by PreferencesDelegate("hymnsVersion" + AppUtils.getApiLang(), -1, "Audio")
    var hymnListVersion: Int by PreferencesDelegate("hymnListVersion" + AppUtils.getApiLang(), -1, "Audio")
    var readingVersion: Int by PreferencesDelegate("readingVersion" + AppUtils.getApiLang(), -1, "Audio")
    var dailyGodWordVersion: Int by PreferencesDelegate("dailyGodWordVersion" + AppUtils.getApiLang(), -1, "Audio")
    var sermonVersion: Int by PreferencesDelegate("sermonVersion" + AppUtils.getApiLang(), -1, "Audio")
    /**
     * Empty until stored; fillTrackUrls prepends these prefixes to track names for the "shxg"
     * album.
     */
    var shxgLowUrl: String by PreferencesDelegate("shxgLowUrl" + AppUtils.getApiLang(), "", "Audio")
    var shxgHighUrl: String by PreferencesDelegate("shxgHighUrl" + AppUtils.getApiLang(), "", "Audio")
    /**
     * fillTrackUrls uses these for any album id other than "shxg".
     */
    var jlsgLowUrl: String by PreferencesDelegate("jlsgLowUrl" + AppUtils.getApiLang(), "", "Audio")
    var jlsgHighUrl: String by PreferencesDelegate("jlsgHighUrl" + AppUtils.getApiLang(), "", "Audio")
    var readingLowUrl: String by PreferencesDelegate("readingLowUrl" + AppUtils.getApiLang(), "", "Audio")
    var readingHighUrl: String by PreferencesDelegate("readingHighUrl" + AppUtils.getApiLang(), "", "Audio")
    /**
     * fillSermonUrls reads sermonLowUrl only to derive the sermon path prefix, and only when both
     * sermon URLs are non-empty.
     */
    var sermonLowUrl: String by PreferencesDelegate("sermonLowUrl" + AppUtils.getApiLang(), "", "Audio")
    var sermonHighUrl: String by PreferencesDelegate("sermonHighUrl" + AppUtils.getApiLang(), "", "Audio")
    var dailyGodWordLowUrl: String by PreferencesDelegate("dailyGodWordLowUrl" + AppUtils.getApiLang(), "", "Audio")
    var dailyGodWordHighUrl: String by PreferencesDelegate("dailyGodWordHighUrl" + AppUtils.getApiLang(), "", "Audio")
    var resetSermonVersion: Boolean by PreferencesDelegate("resetSermonVersion" + AppUtils.getApiLang(), false, "Audio")
    /**
     * Set once fillSermonUrls has run its rewrite, so the rewrite happens at most once per
     * language.
     */
    var fixChineseSermonUrl: Boolean by PreferencesDelegate("fixChineseSermonUrl" + AppUtils.getApiLang(), false, "Audio")


    val pendingTracks = arrayListOf<Track>()
    val downloadingTracks = arrayListOf<Track>()
    val failedTracks = arrayListOf<Track>()
    /**
     * Filled by fillAlbumData from each album's first image and read when it builds the album
     * cover URL; entries stay from earlier calls.
     */
    private val imagePicNames = HashMap<String?, String?>() //key: AlbumId, value: pic_name
    /**
     * Filled by fillAlbumData only for the "hymns" category; fillTrackUrls reads it before falling
     * back to the database.
     */
    private val albumTitles = HashMap<String, String?>() //key: AlbumId + lan, value: albumTitle
    var newSongs = arrayListOf<Track>()
    var hymns = arrayListOf<Album>()
    var hymnAlbum = arrayListOf<Album>()
    var reading = arrayListOf<Album>()
    var sermons = arrayListOf<Album>()
    var dailyGodWords = arrayListOf<Album>()
    /**
     * Set once in init; every query, row id and image URL of this instance uses it.
     */
    var apiLang = ""
        private set

    /** The API language this source was built for. */
    val language: String get() = apiLang

    /** The language, under the name the queue restore reads it by. */
    val lan: String get() = language

    /**
     * All DAOs come from AudioDataBase.database in init; the ?. calls elsewhere skip work when one
     * is null.
     */
    val albumDao: AlbumDao?
    private val albumImageDao: AlbumImageDao?
    val trackDao: TrackDao?
    private val trackFiles: TrackFileDao?
    val audioThemeDao: AudioThemeDao?

    /** audioThemeDao under the name the theme callers use. */
    val themeDao: AudioThemeDao? get() = audioThemeDao

    /**
     * Starts as whether any new songs were stored for this language.
     */
    var hasNewSongs: Boolean
    /**
     * -1 means no refresh time is recorded, which never lets refreshServerData skip a refresh.
     */
    var lastRefreshTime: Long

    /** Set once a server refresh has brought the hymn tracks. */
    var hasTracks = false

    /** Cover files that the last refresh replaced, per category; deleteAlbumCover removes them. */
    val hymnCoverNames = ArrayList<String>()
    val readingCoverNames = ArrayList<String>()
    val dailyGodWordCoverNames = ArrayList<String>()
    val otherCoverNames = ArrayList<String>()

    /** Albums that the last refresh marked as updated. */
    val updateAlbums = ArrayList<Album>()


    /**
     * The DAOs and the language must be set before the lists are loaded, as every list query takes
     * apiLang.
     */
    init {
        val database = AudioDataBase.database
        albumDao = database.albumDao()
        albumImageDao = database.albumImageDao()
        trackDao = database.trackDao()
        trackFiles = database.trackFiles()
        audioThemeDao = database.audioThemeDao()

        apiLang = AppUtils.getApiLang()

        // The !! makes construction throw if a DAO or query gives null.
        newSongs = trackDao?.getNewSongs(apiLang)!!
        hymns = albumDao?.getHymns(apiLang)!!
        hymnAlbum = albumDao?.getHymnAlbums(apiLang)!!
        dailyGodWords = albumDao?.getDailyGodWords(apiLang)!!
        reading = albumDao?.getReadings(apiLang)!!
        sermons = albumDao?.getSermons(apiLang)!!
        hasNewSongs = newSongs.isNotEmpty()
        lastRefreshTime = -1L
    }

    val trackIdList = ArrayList<String>()

    /**
     * Sermon URLs are repaired first, on the caller's thread, before any interval check.
     */
    fun refreshServerData(noLimit: Boolean) {
        fillSermonUrls()

        // Example: a refresh recorded 600,000 ms ago is under 1,800,000 ms, so with a hymn list
        // version above 0 and noLimit false the call only posts DownloadStateEvent(1, false) and
        // returns.
        if (lastRefreshTime != -1L && System.currentTimeMillis() - lastRefreshTime < 1800000) { //30 minutes
            if (hymnListVersion > 0 && !noLimit) {
                EventBus.getDefault().post(DownloadStateEvent(1, false))
                return
            }
        }

        // Past the interval check, or with noLimit, the full refresh task is built for this
        // source.
        com.bumptech.glide.e.N(refreshServerDataTask(this))
    }

    fun refreshAlbumServerData(album: Album) {
        com.bumptech.glide.e.N(refreshAlbumServerDataTask(album, this))
    }

    fun refreshAudioThemeServer() {
        com.bumptech.glide.e.N(refreshAudioThemeServerTask(this))
    }

    fun refreshSearchResult(updated: String, deleted: String) {
        com.bumptech.glide.e.N(refreshSearchResultTask(updated, deleted, this))
    }


    /**
     * The album passed on carries only the "hymns" category, and needDelete is always true here.
     */
    fun syncHymnTracks(tracks: List<Track>?, trackIds: ArrayList<String>?) {
        val album = Album()
        album.category = "hymns"
        syncTrackToDB(trackIds, tracks, album, true)
    }


    fun syncTrackToDB(trackIds: ArrayList<String>?, tracks: List<Track>?, album: Album, needDelete: Boolean) {
        // A new IO scope per call; this returns at once and the database work runs later.
        CoroutineScope(Dispatchers.IO).launch(block = syncTrackToDBTask(trackIds, this, album, tracks, needDelete))
    }

    /**
     * Splits tracks into rows to insert and rows to update, carrying stored order and download
     * state over into each update.
     */
    fun saveTracks(trackList: List<Track>) {
        if (trackList.isEmpty()) return

        val updateList = ArrayList<Track>()
        val insertList = ArrayList<Track>()
        for (track in trackList) {
            // The !! throws when no track DAO was opened, unlike the ?. calls elsewhere.
            val dbTrack = trackDao!!.getTrack(track.rowId)
            if (dbTrack == null) {
                insertList.add(track)
                continue
            }

            // An incoming order of 0 keeps the stored order number.
            if (track.orderNumberInt == 0) {
                track.orderNumberInt = dbTrack.orderNumberInt
            }
            var downloaded = dbTrack.downloaded
            // Reading and daily tracks in state 0 or 3 whose sizes changed lose their cached URLs,
            // so the new audio is fetched.
            if ((downloaded == 0 || downloaded == 3)
                    && (track.sizeLow != dbTrack.sizeLow || track.sizeHigh != dbTrack.sizeHigh)
                    && (track.type == "reading" || track.type == "dailyGodWord")) {
                cacheTrackUrls(track)
            }

            // Example for state 2: a stored file of 5,000,000 bytes against new sizes 5,200,000
            // and 2,600,000 matches neither, so the cached URLs are dropped and the state becomes
            // 3.
            if (downloaded == 2) {
                val filePath = SongDownloadHelper.instance.getTrackFilePath(dbTrack)
                val file = File(filePath)
                if (file.exists()) {
                    val fileSize = file.length()
                    if (fileSize != track.sizeHigh && fileSize != track.sizeLow) {
                        cacheTrackUrls(track)
                        // file is updated
                        downloaded = 3
                    }
                }
            }

            // The incoming track takes the stored state, or 3, so updateList never resets what is
            // on disk.
            track.downloaded = downloaded
            updateList.add(track)
        }

        if (insertList.size > 0) {
            trackDao?.insertAll(insertList)
        }

        if (updateList.size > 0) {
            trackDao?.insertTracks(updateList)
        }
    }

    private fun upsertAlbumImage(images: List<AlbumImage>) {
        // An empty list launches no task.
        if (images.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch(block = upsertAlbumImageTask(images, this))
        }
    }

    /**
     * trackIds is mutated: ids found among tracks are removed, so the caller's list ends holding
     * only ids not in this server list.
     */
    fun syncAlbumTracks(trackIds: MutableList<String>, tracks: ArrayList<Track>?, albumId: String?) {
        if (tracks != null && !tracks.isEmpty()) {
            for (track in tracks) {
                if (trackIds.remove(track.rowId)) {
                    // A known track that arrives with deleteMark 1 has its marks set through
                    // updateMarks(0, 3, rowId).
                    if (track.deleteMark == 1) {
                        trackDao?.updateMarks(0, 3, track.rowId)
                    }
                    continue
                }
                // An unknown track with deleteMark 0 loses its audio, cache and lyric files (only
                // when its download state is above 1), its playlist entry and its row.
                if (track.deleteMark == 0) {
                    val downloadManager = IDownloadManager.instance
                    if (track.downloaded > 1) {
                        FileUtils.delete(SongDownloadHelper.instance.getTrackFile(track))
                        FileUtils.delete(SongDownloadHelper.instance.getCacheFile(track))
                        if (AudioMethodUtil.instance.hasLrc(track)) {
                            AudioLrcLoader.getInstance(track).clearLrc(track)
                        }
                    }
                    PlaylistManager.getInstance().removeTrack(track)
                    downloadManager.trackDao?.deleteTrack(track.rowId)
                }
            }
        }
        // Runs whether or not tracks were given, so the album is always passed to
        // updateAlbumNeedUpdate.
        albumDao?.updateAlbumNeedUpdate(albumId)
    }

    /**
     * Cached URLs and the download task go first, so no pending download or cached stream stays
     * for the removed track.
     */
    fun deleteTrack(track: Track, deleteLrc: Boolean, albumDeleted: Boolean) {
        cacheTrackUrls(track)
        TaskManager.instance.removeTask(track.rowId)

        val downloaded = track.downloaded
        // State 3 is set back to 2 unless the track has renewMark 0 and its album was deleted at
        // the same time.
        if (downloaded == 3 && (track.renewMark == 0 || !albumDeleted)) {
            trackDao?.updateDownloaded(2, track.rowId)
        }

        PlaylistManager.getInstance().removeTracks(TrackListUtils.toList(track), false)

        if (deleteLrc) {
            val lrcLoader = AudioLrcLoader.getInstance(track)
            FileUtils.delete(lrcLoader.getLrcPath(track))
        }

        // Tracks with renewMark 1 keep their row untouched; all others go through resetTrack.
        if (track.renewMark != 1) {
            trackDao?.resetTrack(track.rowId)
        }

        // the track may be in the current play queue
        val playingTrack = PlayerHelper.findTrack(track.rowId)
        if (playingTrack != null) {
            // The queue holds its own Track object, so the flag is set there too.
            playingTrack.deleteMark = 1
        }
    }

    fun savePlaylistTrackId(tracks: ArrayList<Track>) {
        // GlobalScope keeps this running after the caller is gone.
        GlobalScope.launch(Dispatchers.IO, block = savePlaylistTrackIdTask(tracks, this))
    }

    fun fillSermonUrls() {
        // Runs only for a simplified-Chinese build of the Chinese app, once per language, and only
        // with both sermon URLs stored.
        if (AppUtils.isChineseApp()
                && !fixChineseSermonUrl
                && AppUtils.isSimplifiedChinese() && sermonLowUrl.isNotEmpty() && sermonHighUrl.isNotEmpty()) {
            // Example: "/a/b/set1" splits into [a, b, set1]; the last part starts with "set", so
            // the prefix becomes "/a/b/".
            val sections = sermonLowUrl.split("/").filter { it.isNotEmpty() }
            val urlWithoutPreach = if (sections[sections.size - 1].startsWith("set")) {
                "/${sections.subList(0, sections.size - 1).joinToString("/")}/"
            } else {
                "/medias/${AppUtils.getApiLang()}/preach/"
            }
            val tracks = trackDao?.getSermonTracksWithoutUrl(AppUtils.getApiLang())
            tracks?.let {
                for (track in it) {
                    // For album "x-middle" and name "n.mp3" with prefix "/a/b/", the low URL is
                    // "/a/b/x-middle/n.mp3" and the high URL "/a/b/x/n.mp3"; a null albumId makes
                    // the high URL line throw.
                    track.lowUrl = "$urlWithoutPreach${track.albumId}/${track.name}"
                    track.highUrl = "$urlWithoutPreach${track.albumId!!.replace("-middle", "")}/${track.name}"
                }
            }
            if (!tracks.isNullOrEmpty()) {
                trackDao?.update(tracks)
            }
            // Set even when no track needed a URL, so the rewrite is not tried again.
            fixChineseSermonUrl = true
        }
    }

    fun fillAlbumData(albumInfo: AudioAlbum?, category: String) {
        // A null response posts DownloadStateEvent(2) and stores nothing.
        if (albumInfo == null) {
            EventBus.getDefault().post(DownloadStateEvent(2))
            return
        }

        val summaries = arrayListOf<Album>()
        val lang = apiLang
        if (!albumInfo.list.isNullOrEmpty()) {
            albumInfo.list?.forEach { album ->
                if (album != null) {
                    val imageList = album.image
                    val albumId = album.id
                    if (!imageList.isNullOrEmpty() && !TextUtils.isEmpty(albumId)) {
                        imageList.forEach { image ->
                            image.rowId = albumId + image.type + lang
                            image.id = albumId
                            image.lan = lang
                        }
                        imagePicNames[albumId] = imageList[0].picName
                        upsertAlbumImage(imageList)
                    }
                    // A title that differs from the stored one starts a task for that album.
                    if (!TextUtils.equals(getAlbumTitle(album.id + lang), album.title)) {
                        CoroutineScope(Dispatchers.IO).launch(block = fillAlbumDataItemTask(this, album))
                    }
                    if (category == "hymns") {
                        albumTitles["${album.id}$lang"] = album.title
                    }
                    // Example: id "123" with language L gives row id "123L"; these fields are set
                    // on the response objects before the summary task below receives albumInfo.
                    album.rowId = album.id + lang
                    album.category = category
                    album.imageUrl = when (album.category) {
                        "reading" -> "https://appserver.example" + AudioDataConfig.instance.getImageReadingUrl(lang) + "md/" + imagePicNames[album.id]
                        "sermon" -> ""
                        "dailyGodWord" -> "https://appserver.example" + AudioDataConfig.instance.getImageDailyGodWordUrl(lang) + "md/" + imagePicNames[album.id]
                        else -> "https://appserver.example" + AudioDataConfig.instance.getImageSongUrl(lang) + "md/" + imagePicNames[album.id]
                    }
                    album.lan = lang
                }
            }
        }
        // Each update item becomes a bare Album whose title and detail title come from the list
        // entry with the same id; a missing value becomes the text "null" through toString.
        if (!albumInfo.update.isNullOrEmpty()) {
            albumInfo.update?.forEach { item: AudioUpdateItem? ->
                val innerAlbum = Album()
                innerAlbum.rowId = item?.id + lang
                innerAlbum.id = item?.id.toString()
                innerAlbum.updateType = item?.updateType.toString()

                albumInfo.list?.forEach { albumItem ->
                    if (TextUtils.equals(albumItem?.id, item?.id)) {
                        innerAlbum.title = albumItem?.title.toString()
                        innerAlbum.detailTitle = albumItem?.detailTitle.toString()
                    }
                }
                summaries.add(innerAlbum)
            }
        }
        // Its own IO scope, so its order against the image and title tasks launched above is not
        // fixed.
        CoroutineScope(Dispatchers.IO).launch(block = fillAlbumDataSummaryTask(albumInfo, this, summaries))
    }

    fun deleteSongFiles(fileList: ArrayList<String>?, category: String) {
        // Null or empty lists do nothing; each name removes both the image file and its cached
        // image under the category's URL.
        if (fileList != null && fileList.size > 0) {
            for (fileName in fileList) {
                SongDownloadHelper.instance.getImageFile(fileName).delete()
                AppUtils.clearImageCache(buildImageUrl(category, fileName, apiLang))
            }
        }
    }

    private fun deleteAlbum(album: Album) {
        var downloadedCount = 0
        // With no track DAO the count stays 0.
        trackDao?.let { dao ->
            downloadedCount = dao.getDownloadedCount(album.id, apiLang)
        }
        // albums that still have downloaded tracks are kept
        if (downloadedCount > 0) {
            return
        }

        // Only albums with deleteMark 1 are removed, together with their image files, image rows
        // and album row.
        if (album.deleteMark == 1) {
            deleteAlbumImages(album, true)
            albumImageDao?.deleteImages(album.rowId)
            albumDao?.delete(album)
        }
    }

    fun deleteAlbumCover() {
        CoroutineScope(Dispatchers.IO).launch(block = deleteAlbumCoverTask(this))
    }

    fun deleteAlbumImages(album: Album, removeFiles: Boolean) {
        // Images are looked up by the album's own language, while their URLs are built with this
        // source's apiLang.
        val albumImages = albumImageDao?.queryList(album.id, album.lan)
        if (albumImages != null && albumImages.isNotEmpty()) {
            for (image in albumImages) {
                val urlPrefix = buildImageUrl(album.category!!, image.picName!!, apiLang)
                AppUtils.clearImageCache(urlPrefix)
                if (removeFiles) {
                    val imageFile = SongDownloadHelper.instance.getImageFile(image.picName!!)
                    imageFile.delete()
                }
            }
        }
    }

    fun updateTrack(track: Track) {
        // The track is put in state 4 before any deletion check.
        trackDao?.updateDownloaded(4, track.rowId)

        // A track marked deleted also loses its row, lyric file, lyric cache and cached URLs.
        if (track.deleteMark > 0) {
            trackDao?.deleteTrack(track.rowId)
            val lrcHelper = AudioLrcLoader.getInstance(track)
            FileUtils.delete(lrcHelper.getLrcPath(track))
            lrcHelper.clearLrc(track)
            cacheTrackUrls(track)
        }
    }

    fun fillTrackUrls(albumId: String, trackList: List<Track?>?) {
        if (!trackList.isNullOrEmpty()) {
            // The hymn title cache from fillAlbumData is tried first; a miss goes to the database.
            var title = albumTitles[albumId + apiLang]
            if (TextUtils.isEmpty(title)) {
                title = getAlbumTitle(albumId + apiLang)
            }

            trackList.forEach { track ->
                track?.apply {
                    // Example: id "7" with language L gives row id "7_L", the form findTrack looks
                    // up.
                    rowId = id + "_" + apiLang
                    this.albumId = albumId
                    albumTitle = title.toString()
                    lowUrl = if (albumId == "shxg") "$shxgLowUrl$name" else "$jlsgLowUrl$name"
                    highUrl = if (albumId == "shxg") "$shxgHighUrl$name" else "$jlsgHighUrl$name"
                    type = albumId
                    lan = apiLang
                }
            }
        }
    }

    fun getAudioTheme(): AudioTheme {
        // Throws if the DAO is missing or the query returns null.
        return audioThemeDao?.getThemeZero()!!
    }

    /** Removes the themes marked deleted (deleteMark 2) that are not the selected one. */
    fun deleteThemes() {
        audioThemeDao?.clearSelectedThemes()
    }

    fun getAudioThemes(): ArrayList<AudioTheme> {
        return audioThemeDao?.getThemes()!!
    }

    /**
     * A missing DAO or row yields the text "null", since toString on a null String gives that.
     */
    fun getAlbumTitle(rowId: String): String {
        var albumTitle: String? = null
        albumDao?.let { dao ->
            albumTitle = dao.queryAlbumTitle(rowId)
        }
        return albumTitle.toString()
    }

    /**
     * The row id is the album id with apiLang appended, as fillAlbumData builds it.
     */
    fun findAlbum(albumId: String): Album? {
        var album: Album? = null
        albumDao?.let { dao ->
            album = dao.findAlbum(albumId + apiLang)
        }
        return album
    }

    fun findTrack(trackId: String?): Track? {
        // Null or empty ids return null without a query.
        if (trackId.isNullOrEmpty()) {
            return null
        }
        val result: Track? = trackDao?.getTrack("${trackId}_$apiLang")
        return result
    }

    /** 1 when the track with this row id is stored, 0 when not; null without a database. */
    fun countTrack(rowId: String): Int? = trackDao?.let { if (it.getTrackByRowId(rowId) != null) 1 else 0 }

    /** Fetches the audio data from the server again; [noLimit] skips the refresh interval. */
    fun requestSync(noLimit: Boolean) = refreshServerData(noLimit)

    /**
     * Removes through the track file DAO for the current language only.
     */
    fun deleteAlbumTracks() {
        trackFiles?.deleteTracks(apiLang)
    }

    /**
     * "newSongs", "shxg" and "jlsg" have their own queries; other albums use the hymn query for
     * the "hymnAlbum" category, or album id plus category.
     */
    fun getAlbumTracks(album: Album): ArrayList<Track> {
        val albumId = album.id
        val lan = apiLang
        return when (albumId) {
            "newSongs" -> trackDao?.getNewSongs(lan)!!
            "shxg" -> trackDao?.getTracks("shxg", "shxg", lan)!!
            "jlsg" -> trackDao?.getTracks("jlsg", "jlsg", lan)!!
            else -> {
                if (album.category == "hymnAlbum") {
                    trackDao?.getHymnTracks(albumId, lan)!!
                } else {
                    trackDao?.getTracks(albumId, album.category, lan)!!
                }
            }
        }
    }

    fun getRecentTrackLiveData(): LiveData<List<Track>> {
        // Re-runs the recent-track query whenever Room reports a change to the RecentPlayTrack or
        // Track table.
        return AudioDataBase.database.invalidationTracker.createLiveData(arrayOf("RecentPlayTrack", "Track"), false) { trackDao?.getRecentTracks(apiLang) as List<Track>? }
    }

    /**
     * Looks up the "fx" image of the album, stored under album id + "fx" + language.
     */
    fun getImageUrl(category: String, albumId: String, trackLan: String): String {
        var imageName: String? = null
        albumImageDao?.let { dao ->
            imageName = dao.queryImageName(albumId + "fx" + trackLan)
        }
        return buildImageUrl(category, imageName.toString(), trackLan)
    }

    /**
     * Does nothing when no album with this id exists for apiLang.
     */
    fun deleteAlbum(albumId: String) {
        albumDao?.queryAlbumById(albumId, apiLang)?.let { album ->
            deleteAlbum(album)
        }
    }

    /**
     * Removes both stream URLs from SongCache, high then low; URLs not starting with "http" get
     * the base URL prepended first, so a highUrl "/a/b.mp3" is removed as base URL + "/a/b.mp3".
     * Null does nothing.
     */
    fun cacheTrackUrls(track: Track?) {
        track?.let {
            SongCache.instance.removeCache(
                if (it.highUrl.startsWith("http")) it.highUrl
                else AudioDataConfig.instance.getBaseUrl() + it.highUrl
            )
            SongCache.instance.removeCache(
                if (it.lowUrl.startsWith("http")) it.lowUrl
                else AudioDataConfig.instance.getBaseUrl() + it.lowUrl
            )
        }
    }

    /**
     * Base URL + category image path + "md/" + picture name; sermons have no cover URL and get "".
     */
    private fun buildImageUrl(category: String, pic: String, lang: String): String {
        val baseUrl = AudioDataConfig.instance.getBaseUrl()

        return when (category) {
            "reading" -> {
                buildString {
                    append(baseUrl)
                    append(AudioDataConfig.instance.getImageReadingUrl(lang))
                    append("md/")
                    append(pic)
                }
            }

            "sermon" -> ""

            "dailyGodWord" -> {
                buildString {
                    append(baseUrl)
                    append(AudioDataConfig.instance.getImageDailyGodWordUrl(lang))
                    append("md/")
                    append(pic)
                }
            }

            else -> {
                buildString {
                    append(baseUrl)
                    append(AudioDataConfig.instance.getImageSongUrl(lang))
                    append("md/")
                    append(pic)
                }
            }
        }
    }

    companion object {
        /**
         * Set by getInstance on first use.
         */
        @JvmField
        var instance: AudioDataSource? = null

        /** The shared data source, made on first use. */
        @JvmStatic
        fun getInstance(): AudioDataSource = instance ?: AudioDataSource().also { instance = it }

        /** [getInstance] under the name the album screens use. */
        @JvmStatic
        fun getDataSource(): AudioDataSource = getInstance()

        /** The title of a sermon series (an album row id); "null" when there is none. */
        @JvmStatic
        fun getSeriesTitle(albumId: String): String = getInstance().getAlbumTitle(albumId)

        /**
         * Another name for getInstance, so it returns the same object.
         */
        @JvmStatic
        fun get(): AudioDataSource = getInstance()
    }
}
