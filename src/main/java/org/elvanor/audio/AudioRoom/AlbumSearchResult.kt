package org.elvanor.audio.AudioRoom

import events.DownloadStateEvent
import org.elvanor.arch.api.model.AudioAlbumModel
import org.greenrobot.eventbus.EventBus

// region 专辑搜索结果处理

internal fun applySearchResult(
    result: AudioAlbumModel,
    source: AudioDataSource,
    audioType: String
) {
    val list = result.list!!
    list.forEach {
        // The row key of the album lists (id and language), so a result is stored as the same row
        // as the track its album refresh stores, keeping that row's download state.
        it.rowId = it.id + "_" + source.language
        // 拼接完整的请求url
        it.lowUrl = result.lowUrl + "${it.albumId}/" + it.name
        // 拼接完整的请求url
        it.highUrl = result.highUrl + "${it.albumId}/" + it.name
        // Search results keep the caller's audioType and the source's current language.
        it.type = audioType
        it.lan = source.language
    }
    val list1 = result.list!!
    source.syncDownloadStatus(list1)
    // 通知UI刷新页面
    EventBus.getDefault().post(
        DownloadStateEvent(
            if (audioType == "reading") 6
            else 7, true
        )
    )
}

// endregion
