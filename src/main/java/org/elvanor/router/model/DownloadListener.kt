/*
 * Callback contract for reporting a download's progress, success or failure.
 */
package org.elvanor.router.model

interface DownloadListener {
    fun onSuccess()
    fun onError()
    fun update(bytesRead: Int, contentLength: Int)
}
