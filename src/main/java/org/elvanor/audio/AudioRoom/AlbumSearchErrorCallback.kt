/*
 * Handles a failed album search by ignoring the error code and message and posting a
 * DownloadStateEvent with false, 6 for "reading" and 7 otherwise.
 */
package org.elvanor.audio.AudioRoom

import events.DownloadStateEvent
import org.greenrobot.eventbus.EventBus

// region 专辑搜索错误回调

internal class AlbumSearchErrorCallback(private val audioType: String) : (Int, String) -> Unit {
    override fun invoke(errorCode: Int, errorMessage: String) {
        // 通知UI刷新页面
        EventBus.getDefault().post(
            DownloadStateEvent(
                if (audioType == "reading") 6
                else 7, false
            )
        )
    }
}

// endregion
