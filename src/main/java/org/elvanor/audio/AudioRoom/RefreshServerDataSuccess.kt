/*
 * Handles a successful server refresh. If every content section of the model is null, it only
 * posts the not-loaded and download-state events. Otherwise it stores the base URL, section
 * versions and image names in preferences and the data source, rebuilds the cover-name lists and
 * fills album data for each section. When a hymn list is present, it also stores that list's URLs
 * and lyric links and syncs the merged tracks. It finishes by posting LoadingEvent(1, true),
 * whether or not the hymn list was present.
 */
package org.elvanor.audio.AudioRoom

import events.DownloadStateEvent
import org.elvanor.arch.util.AppUtils
import oh.LoadingEvent
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.AudioModel
import app.config.AppPrefs
import org.greenrobot.eventbus.EventBus

/*
刷新服务器信息成功回调
 */
internal class RefreshServerDataSuccess(val dataSource: AudioDataSource) : Function1<AudioModel, Unit> {

    override fun invoke(audioModel: AudioModel) {
        // 没有更新，直接返回
        if (audioModel.hymns == null && audioModel.hymnList == null && audioModel.dailyGodWord == null && audioModel.reading == null && audioModel.hymnAlbum == null && audioModel.sermon == null) {
            EventBus.getDefault()
                    .post(LoadingEvent(1, false))

            EventBus.getDefault().post(DownloadStateEvent(1))
            EventBus.getDefault().post(DownloadStateEvent(2))

            return
        }

        // The inner run is the target of return@run below, so leaving it early still reaches the
        // final LoadingEvent post.
        run {
            run {
                // AppPrefs.instance is created lazily and checked again before each use in this
                // block.
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                // A missing base URL is stored as an empty string.
                AppPrefs.instance!!.prefs().sp.edit().putString("AudioBaseUrl", audioModel.baseUrl ?: "")
                        .apply()

                // Missing versions are stored as -1.
                dataSource.hymnsVersion = audioModel.hymnsVersion ?: -1
                dataSource.hymnListVersion = audioModel.hymnListVersion ?: -1
                dataSource.readingVersion = audioModel.readingVersion ?: -1
                dataSource.sermonVersion = audioModel.sermonVersion ?: -1
                dataSource.dailyGodWordVersion = audioModel.dailyGodWordVersion ?: -1

                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                // The key gets AppUtils.keySuffix() appended, so each suffix keeps its own image
                // name; a missing name is stored as an empty string.
                AppPrefs.instance!!.prefs()
                        .put("imageSong${AppUtils.keySuffix()}",
                                audioModel.imageSong ?: "")
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                AppPrefs.instance!!.prefs()
                        .put("imageDailyGodWord${AppUtils.keySuffix()}",
                                audioModel.imageDailyGodWord ?: "")
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                AppPrefs.instance!!.prefs()
                        .put("imageReading${AppUtils.keySuffix()}",
                                audioModel.imageReading ?: "")

                dataSource.lastRefreshTime = System.currentTimeMillis()
                dataSource.hasTracks = true

                // The cover-name lists are emptied first, so each refresh replaces them rather
                // than extending them; if imageUpdate is null, they stay empty.
                dataSource.hymnCoverNames.clear()
                dataSource.readingCoverNames.clear()
                dataSource.dailyGodWordCoverNames.clear()
                dataSource.otherCoverNames.clear()
                audioModel.imageUpdate?.let {
                    it.hymn?.let { listHymnUpdate ->
                        listHymnUpdate.forEach { updateImage ->
                            dataSource.hymnCoverNames.add(updateImage?.picName.toString())
                        }
                    }
                    it.reading?.let { listImageUpdate ->
                        listImageUpdate.forEach { updateImage ->
                            dataSource.readingCoverNames.add(updateImage?.picName.toString())
                        }
                    }
                    it.dailyGodWord?.let { listImageDailyUpdate ->
                        listImageDailyUpdate.forEach { updateImage ->
                            dataSource.dailyGodWordCoverNames.add(updateImage?.picName.toString())
                        }
                    }
                }

                // Each section is passed with its own tag string, in this fixed order.
                AudioDataSource.fillAlbumData(dataSource,audioModel.hymns,
                        "hymns")
                AudioDataSource.fillAlbumData(dataSource,audioModel.hymnAlbum,
                        "hymnAlbum")
                AudioDataSource.fillAlbumData(dataSource,audioModel.dailyGodWord,
                        "dailyGodWord")
                AudioDataSource.fillAlbumData(dataSource,audioModel.reading,
                        "reading")
                // When sermons are hidden, the sermon section is not filled.
                if (!AppUtils.isSermonHidden()) {
                    AudioDataSource.fillAlbumData(dataSource,audioModel.sermon,
                            "sermon")
                }

                if (audioModel.hymnList == null) {
                    // 刷新赞美诗歌列表
                    EventBus.getDefault()
                            .post(DownloadStateEvent(1))
                    // This leaves only the inner run, so the outer code still posts
                    // LoadingEvent(1, true).
                    return@run
                }

                // A null URL field becomes the string "null" through toString on a nullable value.
                dataSource.shxgLowUrl = audioModel.hymnList?.shxgLowUrl.toString()
                dataSource.shxgHighUrl = audioModel.hymnList?.shxgHighUrl.toString()
                dataSource.jlsgLowUrl = audioModel.hymnList?.jlsgLowUrl.toString()
                dataSource.jlsgHighUrl = audioModel.hymnList?.jlsgHighUrl.toString()

                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                AppPrefs.instance!!.prefs().put(
                        "shxgLyricUrl${AppUtils.keySuffix()}",
                        audioModel.hymnList?.shxglyricsUrl.toString())

                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                AppPrefs.instance!!.prefs().put(
                        "jlsgLyricUrl${AppUtils.keySuffix()}",
                        audioModel.hymnList?.jlsglyricsUrl.toString())

                var shxgList = audioModel.hymnList?.shxg
                var jlsgList = audioModel.hymnList?.jlsg
                val update = audioModel.hymnList?.update

                val cb = ArrayList<Track>()
                // fillTrackInfo runs on each list with its tag before both lists are merged into
                // cb, with the shxg tracks first.
                dataSource.fillTrackInfo(shxgList,"shxg")
                dataSource.fillTrackInfo(jlsgList,"jlsg")
                cb.addAll(shxgList as MutableList<Track>)
                cb.addAll(jlsgList as MutableList<Track>)

                val findAlbum = dataSource.findAlbum("shxg")
                // When the shxg album has needUpdate == 1, removeDeletedTracks first gets the
                // rowIds of all merged tracks, the stored tracks for the current language and the
                // key "shxg" followed by the language. Both branches then sync the same tracks and
                // update data.
                if (findAlbum != null && findAlbum.needUpdate == 1) {
                    // 剔除掉已经从服务器端删除的 id
                    val rowIds = cb.map {
                        it.rowId
                    }
                    dataSource.removeDeletedTracks(rowIds,
                            dataSource.trackDao?.queryByLanguage(dataSource.language),
                            "shxg" + dataSource.language)
                    dataSource.syncTracks(cb,update)
                } else {
                    dataSource.syncTracks(cb,update)
                }

            }
        }

        // This is posted after any refresh that is not empty, including when hymnList was missing.
        EventBus.getDefault().post(LoadingEvent(1, true))
    }
}
