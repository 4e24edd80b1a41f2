package org.elvanor.arch.youtubeApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.elvanor.router.model.PlaylistData
import kotlin.coroutines.cancellation.CancellationException

/**
 * A YouTube list request: [call] fetches a page off the main thread, [preResult] turns it into a
 * playlist for [onFinish]. A failed fetch gives [onError] the code -999.
 */
abstract class PlaylistRequestProvider : CoroutineScope by MainScope() {
    var onFinish: ((PlaylistData) -> Unit)? = null

    var onError: ((Int) -> Unit)? = null

    lateinit var call: suspend () -> Any?

    abstract suspend fun preResult(onExecute: Any?)

    fun request(): Job = launch {
        try {
            val page = withContext(Dispatchers.IO) { call() }
            preResult(page)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            onError?.invoke(-999)
        }
    }
}
