package org.elvanor

import com.liulishuo.filedownloader.MessageSnapshotGate
import com.liulishuo.filedownloader.message.MessageSnapshotFlow
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * FileDownloader's flow of download messages as the app's process holds it. On a device the library's download service runs in
 * its own process (":filedownloader"), whose handler takes that process's flow and hands each message over to the app's, where
 * the gate passes it to its download. Robolectric runs the service in the app's one process: its handler took the app's flow
 * for itself, and the messages then went back and forth between service and app and reached no download. Here the app's gate
 * keeps the flow (robolectric.properties names this shadow), and the service's messages reach it as the hand-over would.
 */
@Implements(MessageSnapshotFlow::class)
class DownloadServiceFlow {
    @RealObject
    private lateinit var flow: MessageSnapshotFlow

    @Implementation
    fun setReceiver(receiver: MessageSnapshotFlow.MessageReceiver?) {
        if (receiver is MessageSnapshotGate) reflector(Flow::class.java, flow).setReceiver(receiver)
    }

    @ForType(MessageSnapshotFlow::class)
    interface Flow {
        @Direct
        fun setReceiver(receiver: MessageSnapshotFlow.MessageReceiver?)
    }
}
