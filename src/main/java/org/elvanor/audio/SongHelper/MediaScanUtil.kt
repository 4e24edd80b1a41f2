/*
 * Finds audio files in language-specific local folders for sermons, readings, daily words and
 * hymns, reads each file's tags with one shared MediaMetadataRetriever, turns them into Track rows
 * and merges those rows into the Room track table. doScan runs four scans in a fixed order on an
 * IO coroutine. It passes each result list to saveTracks and then sets that stage's loaded flag.
 * After the last stage, notifyIfAllLoaded posts MediaLoadedEvent once all four flags are set, then
 * clears them. scanFolder reads one level of subfolders for the three typed collections,
 * scanShxgFolder reads a flat hymn folder, and saveTracks decides between inserting a new row and
 * updating only the local fields of an existing one.
 */
package org.elvanor.audio.SongHelper

import android.media.MediaMetadataRetriever
import android.text.TextUtils
import org.greenrobot.eventbus.EventBus
import events.MediaLoadedEvent
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.TrackDao

/**
 * 不同的数据源，需要放不同的album类型下面
 */
class MediaScanUtil {

    companion object {
        var instance: MediaScanUtil? = null
    }

    /**
     * A tag bitrate above this gives downloadQuality 2, and anything else (including a missing
     * bitrate) gives 1. For example, 128000 gives 1 and 192000 gives 2.
     */
    private val bitrateThreshold = 130_000
    /**
     * These are the type codes for scanFolder: 1 and 3 take the subfolder-per-collection branch,
     * and any other value takes the sermon branch.
     */
    private val typeReading = 1
    private val typeSermon = 2
    private val typeDailyWord = 3

    private val trackDao: TrackDao = AudioDataBase.getInstance().trackDao()
    /**
     * One retriever serves every file in both scan methods; each setDataSource replaces the
     * previous file, so tags must be read before the next file is opened.
     */
    private val metadataRetriever = MediaMetadataRetriever()
    /**
     * doScan sets these flags in order, and notifyIfAllLoaded reads and clears them.
     */
    private var sermonsLoaded = false
    private var readingsLoaded = false
    private var dailyWordsLoaded = false
    private var titlesLoaded = false

    /**
     * The title is looked up only on the first hymn track that needs it; lazy then keeps that
     * value for the life of this instance, even if the API language changes later.
     */
    private val shxgTitle by lazy {
        loadShxgTitle()
    }
    private val jlsgTitle by lazy {
        loadJlsgTitle()
    }

    /** The scan that the settings screen starts. */
    fun scanAll() = doScan()

    /** The title of the hymn album whose id is [albumId], in the current API language. */
    private fun loadAlbumTitle(albumId: String): String =
        org.elvanor.audio.AudioRoom.AudioDataSource.getInstance().getAlbumTitle(albumId + AppUtils.getApiLang())

    /**
     * The album key is the prefix with the current API language appended, so the title lookup is
     * per language.
     */
    private fun loadShxgTitle(): String = loadAlbumTitle("shxg")

    private fun loadJlsgTitle(): String = loadAlbumTitle("jlsg")

    /** The screen in front, or the app, for localized titles. */
    private val activityOrAppContext: android.content.Context
        get() = com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: com.blankj.utilcode.util.Utils.getApp()

    fun doScan() {
        // The stages run one after another in one coroutine, so the event fires only after all
        // four lists are saved.
        GlobalScope.launch(Dispatchers.IO) {
            saveTracks(scanFolder(File(AudioFileHelper.getSermonDir(AppUtils.getApiLang())), typeSermon))
            sermonsLoaded = true
            saveTracks(scanFolder(File(AudioFileHelper.getRecitationDir(AppUtils.getApiLang())), typeReading))
            readingsLoaded = true
            saveTracks(scanFolder(File(AudioFileHelper.getDailyGodWordDir(AppUtils.getApiLang())), typeDailyWord))
            dailyWordsLoaded = true
            saveTracks(scanShxgFolder(File(AudioFileHelper.getHymnsDir(AudioFileHelper(), AppUtils.getApiLang()))))
            titlesLoaded = true
            // The event is checked only after the fourth stage has set its flag.
            notifyIfAllLoaded()
        }
    }

    /**
     *
     * type: 1 晨读
     * type: 2 讲道
     * type: 3 日晷
     */
    fun scanFolder(folder: File, type: Int): ArrayList<Track> {
        val trackList = arrayListOf<Track>()
        // listFiles gives null when the path is not a readable directory; like an empty folder,
        // that returns an empty list.
        val children = folder.listFiles()
        if (children == null || children.isEmpty()) return trackList
        val retriever = metadataRetriever
        if (type == typeDailyWord || type == typeReading) {
            for (folderItem in children) {
                // Only subfolders are scanned; loose files directly under the folder are ignored.
                if (!folderItem.isFile) {
                    val tempList: ArrayList<Track> = arrayListOf()
                    val lan = AppUtils.getApiLang()
                    if (folderItem.exists() && folderItem.length() > 0) {
                        // Extension matching is case-sensitive, so "a.MP3" is not picked up.
                        val listFiles = folderItem.listFiles { pathname ->
                            val result = (pathname?.name?.endsWith(".mp3") ?: false)
                                    || (pathname?.name?.endsWith(".wav") ?: false)
                                    || (pathname?.name?.endsWith(".wma") ?: false)
                                    || (pathname?.name?.endsWith(".aif") ?: false)
                            result
                        }
                        if (listFiles != null && listFiles.isNotEmpty()) {
                            // This numbering restarts at 1 for each subfolder and advances only
                            // when a track is built, so skipped files leave no gaps.
                            var index = 1
                            for (file in listFiles) {
                                val offlineName = file.name
                                // A file counts only if its name begins with its subfolder's name,
                                // e.g. "r01_02.mp3" inside "r01".
                                if (offlineName.startsWith(folderItem.name)) {
                                    //尝试根据名字，筛选一下
                                    try {
                                        // The stream closes right after setDataSource. If opening
                                        // or parsing fails, the file is logged and skipped.
                                        FileInputStream(file.path).use { inputStream ->
                                            retriever.setDataSource(inputStream.fd)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        continue
                                    }

                                    val title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)

                                    val bitrate =
                                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)

                                    val album =
                                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
                                    val durationStr =
                                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                    val fileName = file.name
                                    // A file with no title tag produces no track.
                                    if (!title.isNullOrEmpty()) {
                                        //歌曲id
                                        val id = fileName.substring(0, fileName.indexOf("."))
                                        val duration = durationStr?.toLong() ?: 0L
                                        //父文件夹名
                                        val orderNumber = file.parentFile?.name ?: ""

                                        val item = Track().apply {
                                            // The language is added to the row id so that the same
                                            // file scanned under two languages gives two rows,
                                            // e.g. "r01_02_en".
                                            this.rowId = "${id}_${lan}"
                                            this.id = id
                                            this.orderNumberInt = index++
                                        }
                                        item.albumId = orderNumber
                                        item.albumTitle = album ?: ""
                                        item.offlineName = fileName
                                        // The tag duration is in milliseconds and is stored in
                                        // whole seconds: 185400 becomes 185.
                                        item.duration = duration.div(1000)
                                        item.title = title
                                        item.offlineTitle = title
                                        item.downloaded = 2
                                        // Only types 1 and 3 reach this branch, so anything other
                                        // than reading is labelled dailyGodWord.
                                        item.type = when (type) {
                                            typeReading -> "reading"
                                            else -> "dailyGodWord"
                                        }
                                        // The file size is stored as sizeLow. saveTracks matches
                                        // it against the stored sizeLow and sizeHigh to infer
                                        // quality.
                                        item.sizeLow = file.length()
                                        item.downloadQuality = if ((bitrate?.toInt() ?: 0) > bitrateThreshold) {
                                            2
                                        } else {
                                            1
                                        }
                                        tempList.add(item)
                                    }
                                }
                            }
                        }
                    }
                    trackList.addAll(tempList)
                }
            }
        } else {

            val fileFilter: FileFilter = FileFilter {
                val result = (it.name.endsWith(".mp3")) ||
                        (it.name.endsWith(".wav")) ||
                        (it.name.endsWith(".wma")) ||
                        (it.name.endsWith(".aif"))
                //可以进行简单过滤
                result
            }
            for (folderItem in children) {
                if (!folderItem.isFile) {
                    val tempList: ArrayList<Track> = arrayListOf()
                    val lan = AppUtils.getApiLang()
                    if (folderItem.exists() && folderItem.length() > 0) {
                        //中文只扫描以 set 开头的文件夹
                        if ((lan != "zh" && lan != "jt" && lan != "cn") || folderItem.name.startsWith("set")) {
                            val listFiles = folderItem.listFiles(fileFilter)
                            if (listFiles != null && listFiles.isNotEmpty()) {
                                for (file in listFiles) {
                                    try {
                                        FileInputStream(file.path).use { inputStream ->
                                            retriever.setDataSource(inputStream.fd)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        continue
                                    }
                                    //文件名字
                                    val fileName = file.name
                                    val folderName = folderItem.name

                                    //歌曲名字
                                    val title =
                                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)

                                    val bitrate =
                                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)

                                    val durationStr =
                                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                    if (!title.isNullOrEmpty()) {
                                        //歌曲id
                                        val id = fileName.substring(0, fileName.indexOf("."))
                                        val duration = durationStr?.toLong() ?: 0L
                                        val orderNumber = file.parentFile?.name ?: ""
                                        // The album id joins the folder name and the language,
                                        // e.g. "set12" and "en" give "set12en".
                                        var albumId = orderNumber + lan

                                        val item = Track().apply {
                                            this.rowId = "${id}_${lan}"
                                            this.id = id
                                        }
                                        item.albumId = albumId
                                        // The series number keeps only the digits of the folder
                                        // name: "set12" gives "12".
                                        val seriesNumber = Regex("\\D+").replace(folderName, "")
                                        if (lan == "cn" || lan == "jt" || lan == "zh") {
                                            // Titles come from string resources formatted with the
                                            // series number. The context is the top activity if
                                            // there is one, else the application.
                                            item.albumTitle = activityOrAppContext
                                                .getString(R.string.audio_sermon_download_sum, seriesNumber)
                                            item.albumDetailTitle = activityOrAppContext
                                                .getString(R.string.audio_sermon_detail_tile, seriesNumber)
                                        } else {
                                            // If the stored series title is non-empty and is not
                                            // the text "null", it becomes both album titles;
                                            // otherwise the raw album id is shown. item.albumId
                                            // was already set and keeps "set12en" either way.
                                            val seriesTitle = AudioDataSource.getSeriesTitle(albumId)
                                            if (!TextUtils.isEmpty(seriesTitle) && seriesTitle != "null") {
                                                albumId = seriesTitle
                                            }
                                            item.albumTitle = albumId
                                            item.albumDetailTitle = albumId
                                        }
                                        item.offlineName = fileName
                                        item.duration = duration.div(1000)
                                        item.title = title.toString()
                                        item.offlineTitle = title.toString()
                                        item.type = "sermon"
                                        item.downloaded = 2
                                        item.sizeLow = file.length()
                                        item.downloadQuality = if ((bitrate?.toInt() ?: 0) > bitrateThreshold) {
                                            2
                                        } else {
                                            1
                                        }
                                        tempList.add(item)
                                    }
                                }
                            }
                        }
                    }
                    trackList.addAll(tempList)
                }
            }
        }
        return trackList
    }

    /**
     * The event is posted only when all four flags are true, and the flags are then cleared so
     * that the next doScan has to set them again.
     */
    fun notifyIfAllLoaded() {
        if (sermonsLoaded && dailyWordsLoaded && readingsLoaded && titlesLoaded) {
            EventBus.getDefault().post(MediaLoadedEvent())
            sermonsLoaded = false
            readingsLoaded = false
            dailyWordsLoaded = false
            titlesLoaded = false
        }
    }

    /**
     * 扫描文件夹中的 shxg、jlsg 音频
     */
    fun scanShxgFolder(folder: File): ArrayList<Track> {
        val retriever = metadataRetriever
        val lan = AppUtils.getApiLang()
        val itemList = arrayListOf<Track>()
        // A missing folder returns an empty list; only top-level .mp3 files are read here, not
        // subfolders.
        if (!folder.exists() || folder.length() <= 0) return itemList
        val fileFilter = FileFilter {
            it?.name?.endsWith(".mp3") ?: false
        }
        val list = folder.listFiles(fileFilter)
        if (list == null || list.isEmpty()) return itemList
        for (file in list) {
            var offlineName = ""
            var offlineTitle = ""
            try {
                FileInputStream(file.path).use { inputStream ->
                    retriever.setDataSource(inputStream.fd)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                continue
            }
            val title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
            val bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
            // Files without a title tag are skipped.
            if (title.isNullOrEmpty()) continue
            //取文件名字，不要后缀
            offlineName = file.name
            // Names starting with "shxg" go to that album; every other mp3 here is filed under
            // "jlsg".
            val isShxg = offlineName.startsWith("shxg")
            val trackId = offlineName.substring(0, offlineName.indexOf("."))
            val item = Track().apply {
                this.rowId = "${trackId}_${lan}"
                this.id = trackId
            }
            item.offlineName = offlineName
            item.albumId = if (isShxg) "shxg" else "jlsg"
            item.type = if (isShxg) "shxg" else "jlsg"
            item.albumTitle = if (isShxg) shxgTitle else jlsgTitle

            // A title that starts with a digit loses everything up to its first space, e.g. "01
            // Title" becomes "Title". If the title has no space of either kind, title and
            // offlineTitle stay at Track's defaults.
            if (title.get(0).isDigit()) {
                //有特殊文件名
                //01 前二模谈加牙缝受上帝益处
                val spaceIndex1 = title.indexOf(" ")
                // This searches for the ideographic space U+3000. When both kinds are present, the
                // one that comes first wins.
                val spaceIndex2 = title.indexOf("　")
                //有两种空格，选靠前的，如果没找到，用另外一个
                if (spaceIndex1 > -1 && spaceIndex2 > -1) {
                    offlineTitle = if (spaceIndex1 < spaceIndex2) {
                        title.substring(spaceIndex1 + 1)
                    } else {
                        title.substring(spaceIndex2 + 1)
                    }
                    item.offlineTitle = offlineTitle
                    item.title = offlineTitle
                } else if (spaceIndex1 > -1) {
                    offlineTitle = title.substring(spaceIndex1 + 1)
                    item.offlineTitle = offlineTitle
                    item.title = offlineTitle
                } else if (spaceIndex2 > -1) {
                    offlineTitle = title.substring(spaceIndex2 + 1)
                    item.offlineTitle = offlineTitle
                    item.title = offlineTitle
                }
            } else {
                offlineTitle = title
                item.offlineTitle = offlineTitle
                item.title = offlineTitle
            }
            item.downloaded = 2
            item.sizeLow = file.length()
            item.downloadQuality = if ((bitrate?.toInt() ?: 0) > bitrateThreshold) {
                2
            } else {
                1
            }
            itemList.add(item)
        }
        return itemList
    }

    /**
     * Tracks are matched on rowId. A new row gets the current language and deleteMark 1 and is
     * inserted in full. An existing row gets only downloaded, offlineTitle, offlineName and
     * downloadQuality rewritten, so its other stored fields are kept.
     */
    fun saveTracks(tracks: ArrayList<Track>) {
        tracks.forEach { newTrack ->
            val rowId = newTrack.rowId
            val dbTrack = trackDao.getTrackByRowId(rowId)
            if (dbTrack == null) {
                val lan = AppUtils.getApiLang()
                newTrack.lan = lan
                newTrack.deleteMark = 1
                trackDao.insert(newTrack)
            } else {
                //根据文件大小判断下载质量
                if (newTrack.sizeLow == dbTrack.sizeLow) {
                    newTrack.downloadQuality = 1
                } else if (newTrack.sizeLow == dbTrack.sizeHigh) {
                    newTrack.downloadQuality = 2
                } else if (dbTrack.sizeLow != 0L && dbTrack.sizeHigh != 0L) {
                    newTrack.downloaded = 3
                }
                // A nonzero deleteMark on the stored row overrides the previous step and sets
                // downloaded back to 2.
                if (dbTrack.deleteMark != 0) {
                    newTrack.downloaded = 2
                }
                //保存本地属性
                trackDao.updateTrackInfo(
                    newTrack.downloaded,
                    newTrack.rowId,
                    newTrack.offlineTitle,
                    newTrack.offlineName,
                    newTrack.downloadQuality
                )
            }
        }
    }
}
