/*
 * Handles a successful album search: a null or empty list posts a DownloadStateEvent with false (6
 * for "reading", 7 otherwise), while a non-empty list goes to applySearchResult.
 */
package org.elvanor.audio.AudioRoom

import events.DownloadStateEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.elvanor.arch.api.model.AudioAlbumModel
import org.greenrobot.eventbus.EventBus

// region 专辑搜索回调

internal class AlbumSearchCallback(
    private val audioType: String,
    private val source: AudioDataSource
) :
    (AudioAlbumModel) -> Unit {

    override fun invoke(result: AudioAlbumModel) {
        if (result.list.isNullOrEmpty()) {
            // 通知UI刷新页面
            EventBus.getDefault().post(
                DownloadStateEvent(
                    if (audioType == "reading") 6
                    else 7, false
                )
            )
        } else {
            // Uses a new IO scope, so applySearchResult runs off the calling thread in a scope
            // that no caller cancels.
            CoroutineScope(Dispatchers.IO).launch {
                applySearchResult(result, source, audioType)
            }
        }
    }
}

// endregion
