package org.elvanor.audio.DownloadManager

import kotlinx.coroutines.CoroutineScope
import org.elvanor.arch.api.entity.Track
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/*
 * The coroutine bodies DownloadManager launches, under the names the compiled IDownloadManager
 * gives its own: DownloadManager is the other copy of IDownloadManager, so each body runs the
 * shared IDownloadManager's job.
 */

private fun downloadManager(): IDownloadManager =
    IDownloadManager.instance ?: IDownloadManager().also { IDownloadManager.instance = it }

/** A coroutine body that runs [job] once on the coroutine's thread. */
private class ManagerJob(private val job: () -> Unit) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        job()
        return Unit
    }
}

internal fun `IDownloadManager$download$1`(
    tracks: ArrayList<Track>, manager: DownloadManager, downloadQuality: Int, continuation: Continuation<*>?
): Function2<CoroutineScope, Continuation<Unit>, Any?> = ManagerJob { downloadManager().download(tracks, downloadQuality) }

internal fun `IDownloadManager$deleteLocalFile$1`(
    tracks: List<Track>, manager: DownloadManager, localList: ArrayList<String>, localPlay: Boolean, currentTrack: Track?,
    currentPlaying: Ref.BooleanRef, playing: Boolean, currentPosition: Int, lastTrack: Boolean, continuation: Continuation<*>?
): Function2<CoroutineScope, Continuation<Unit>, Any?> = ManagerJob { downloadManager().deleteLocalFile(tracks, playing) }

internal fun `IDownloadManager$onDownloadCompleted$1`(
    job: DownloadJob, manager: DownloadManager, continuation: Continuation<*>?
): Function2<CoroutineScope, Continuation<Unit>, Any?> = ManagerJob { downloadManager().onDownloadCompleted(job) }
