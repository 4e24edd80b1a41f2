/*
 * Configures a Request that fetches a track's transcript and applies the outcome to the shared
 * LrcLoader. When text arrives, it is saved to the path and the lyrics are shown. When the text is
 * empty or the request errors, the lyric state is set to false. Either way the track id leaves
 * downloadingIds.
 */
package com.dralenor.lyricview

import api.ApiService
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.util.Request

class DownloadLrcFromWebRequestBlock(private val track : Track, private val lrcLoader : LrcLoader, private val path: String) :
    Function1<Request<String, BaseModel<String>>, Unit> {

    override fun invoke(request: Request<String, BaseModel<String>>) {
        request.apply {
            loader = {
                ApiService.instance.getPreachTranscript(track.id)
            }
            onFinish = {
                lrcLoader.downloadingIds.remove(track.id)
                if (!it.isNullOrEmpty()) {
                    //保存字幕文件
                    FileIOUtils.writeFileFromString(FileUtils.getFileByPath(path), it, false)
                    // The loader may have moved to another track while this request ran, so the
                    // file is still saved but only shown if this track is current.
                    if (track.id == lrcLoader.currentTrack.id) {
                        lrcLoader.showLrc(track)
                    }
                } else {
                    if (track.id == lrcLoader.currentTrack.id) {
                        lrcLoader.updateLrcState(track, false)
                    }
                }
            }
            // The error code and message are not used.
            onError = { i: Int, _: String ->
                if (track.id == lrcLoader.currentTrack.id) {
                    lrcLoader.updateLrcState(track, false)
                }
                lrcLoader.downloadingIds.remove(track.id)
            }
        }
    }
}
