/*
 * Fetches the track's transcript from the API and writes it to the given path, replacing any
 * existing file; any exception is printed and swallowed.
 */
package com.dralenor.lyricview

import api.ApiService
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import org.elvanor.arch.api.entity.Track

suspend fun Track.downloadLrcFile(path: String){
    try {
        // A null response or empty result writes nothing.
        ApiService.instance.getPreachTranscript(this.id)?.takeIf { !it.result.isNullOrEmpty() }?.let {
            FileIOUtils.writeFileFromString(FileUtils.getFileByPath(path), it.result!!, false)
        }
    }catch (e:Exception){
        e.printStackTrace()
    }

}
