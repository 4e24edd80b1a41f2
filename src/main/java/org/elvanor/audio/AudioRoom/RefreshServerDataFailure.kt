/*
 * Handles a failed server refresh: it records the attempt time and posts the same loading and
 * download-state events that the success callback posts when nothing changed.
 */
package org.elvanor.audio.AudioRoom

import events.DownloadStateEvent
import oh.LoadingEvent
import org.greenrobot.eventbus.EventBus

/*
刷新服务器信息错误回调
 */
internal class RefreshServerDataFailure(private val dataSource: AudioDataSource) : Function2<Int, String, Unit> {

    override fun invoke(code: Int, message: String) {
        dataSource.lastRefreshTime = System.currentTimeMillis()
        EventBus.getDefault().post(LoadingEvent(1, false))

        EventBus.getDefault().post(DownloadStateEvent(1))
        EventBus.getDefault().post(DownloadStateEvent(2))
    }
}
