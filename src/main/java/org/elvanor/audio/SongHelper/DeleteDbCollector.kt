/*
 * Collects Boolean emissions and, ignoring the value, deletes the app's audio.db file and then
 * posts a sticky refresh event.
 */
package org.elvanor.audio.SongHelper

import com.blankj.utilcode.util.Utils
import oh.RefreshEvent
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class DeleteDbCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        //删除旧数据库文件并发送通知
        val dbFile = Utils.getApp().getDatabasePath("audio.db");
        dbFile?.delete()

        // Posting it sticky keeps this event for subscribers that register later.
        EventBus.getDefault().postSticky(RefreshEvent(0))
    }
}
