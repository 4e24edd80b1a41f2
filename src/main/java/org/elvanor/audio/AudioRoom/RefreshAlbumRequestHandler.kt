/*
 * Configures a Request that refreshes one album's tracks from the server and writes them to the
 * database through AudioDataSource. The endpoint is chosen by category, and any category other
 * than reading and dailyGodWord is handled as sermon. On success, the response's low and high URL
 * bases are stored on source for that category, and the album version is saved. Each track is then
 * stamped with album data and full URLs. Finally the list goes to syncTrackToDB, preceded by
 * removeDeletedTracks when needUpdate is 1.
 */
package org.elvanor.audio.AudioRoom

import events.DownloadStateEvent
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.AudioAlbumModel
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.util.Request
import org.elvanor.arch.api.AppClient
import org.greenrobot.eventbus.EventBus

/**
 * 处理刷新相册数据的异步请求。
 * 根据相册类型调用不同的网络接口获取音轨列表和下载 URL，
 * 更新数据库和本地缓存，并在失败时发送刷新事件。
 */
private class RefreshAlbumRequestHandler(
    private val album: Album,
    private val source: AudioDataSource
) : (Request<AudioAlbumModel, BaseModel<AudioAlbumModel>>) -> Unit {
    override fun invoke(request: Request<AudioAlbumModel, BaseModel<AudioAlbumModel>>) {
        request.call {
            when (album.category) {
                "reading" -> AppClient.service.getReadingList(
                    album.version, album.id, source.language
                )
                "dailyGodWord" -> AppClient.service.getDailyGodWordList(
                    album.version, album.id, source.language
                )

                else -> AppClient.service.getSermonList(
                    album.version, album.id, source.language
                )
            }
        }
        request.onSuccess = onSuccess@{ albumModel: AudioAlbumModel ->
            // save low and high
            when (album.category) {
                "reading" -> {
                    source.readingLowUrl = albumModel.lowUrl.toString()
                    source.readingHighUrl = albumModel.highUrl.toString()
                }
                "dailyGodWord" -> {
                    source.dailyGodWordLowUrl = albumModel.lowUrl.toString()
                    source.dailyGodWordHighUrl = albumModel.highUrl.toString()
                }
                else ->{
                    source.sermonLowUrl = albumModel.lowUrl.toString()
                    source.sermonHighUrl = albumModel.highUrl.toString()
                }
            }
            // The version is written both to the database and to the in-memory album, so later
            // requests built from this album send the new version.
            source.albumDao?.updateVersion(album.rowId, albumModel.version.toString())
            album.version = albumModel.version.toString()
            //刷新指定分类相册数据
            val tracks = albumModel.list ?: return@onSuccess

            val updateType = albumModel.update

            if (!tracks.isNullOrEmpty()) {
                var len = 1
                val isSermon = album.category == "sermon"
                for (track in tracks) {
                    // The rowId joins the server id and the language, so id 42 with language en
                    // gives 42_en.
                    track.rowId = track.id + "_" + source.language
                    track.albumId = album.id
                    track.albumTitle = album.title
                    if (isSermon) {
                        track.albumDetailTitle = album.detailTitle
                    }
                    // Each URL is the base just saved plus the track name: base B with name a.mp3
                    // gives Ba.mp3.
                    track.lowUrl = when (album.category) {
                        "reading" -> source.readingLowUrl + track.name
                        "dailyGodWord" -> source.dailyGodWordLowUrl + track.name
                        else -> source.sermonLowUrl + track.name
                    }
                    track.highUrl = when (album.category) {
                        "reading" -> source.readingHighUrl + track.name
                        "dailyGodWord" -> source.dailyGodWordHighUrl + track.name
                        else -> source.sermonHighUrl + track.name
                    }
                    track.type = album.category
                    if (isSermon) {
                        // len starts at 1, so sermon tracks are numbered 1, 2, 3 in response
                        // order, while other categories keep their orderNumberInt.
                        track.orderNumberInt = len
                        len++
                    }
                    track.lan = source.language
                }

            }
            // When needUpdate is 1, the server tracks' rowIds and the album's local tracks are
            // passed with the album rowId to removeDeletedTracks before the same sync the else
            // branch runs.
            if (album.needUpdate == 1) {
                //判断是否需要更新
                val trackIds = ArrayList<String>()
                for (model in tracks!!) {
                    model.rowId?.let {
                        trackIds.add(it)
                    }
                }
                val tracksByAlbum =
                    source.trackDao?.getTracksByAlbum(album.id, source.language)
                source.removeDeletedTracks(trackIds, tracksByAlbum, album.rowId)
                source.syncTrackToDB(tracks as ArrayList<Track>, updateType, album, false)
            } else {
                source.syncTrackToDB(tracks as ArrayList<Track>, updateType, album, false)
            }
        }
        // The error code and message are ignored; only DownloadStateEvent(2, false) is posted.
        request.onError = { _: Int, _: String ->
            EventBus.getDefault().post(DownloadStateEvent(2, false))
        }
    }
}

/**
 * The handler itself is returned as a receiver function, so applying it to a Request sets that
 * request's call, onSuccess and onError.
 */
internal fun refreshAlbumServerDataTask(album: Album, source: AudioDataSource): Request<AudioAlbumModel, BaseModel<AudioAlbumModel>>.() -> Unit =
    RefreshAlbumRequestHandler(album, source)
