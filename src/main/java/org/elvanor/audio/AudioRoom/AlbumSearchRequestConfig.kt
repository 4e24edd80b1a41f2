/*
 * Sets up a Request for an album search: the call runs requestAlbumSearch, and success and failure
 * go to AlbumSearchCallback and AlbumSearchErrorCallback, all with the same audio type.
 */
package org.elvanor.audio.AudioRoom

import org.elvanor.arch.api.model.AudioAlbumModel
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.util.Request

internal class AlbumSearchRequestConfig(
    private val audioType: String,
    private val keyWord: String,
    private val source: AudioDataSource
) : (Request<AudioAlbumModel, BaseModel<AudioAlbumModel>>) -> Unit {

    override fun invoke(req: Request<AudioAlbumModel, BaseModel<AudioAlbumModel>>) {
        req.call { requestAlbumSearch(audioType, keyWord) }
        req.onSuccess = AlbumSearchCallback(audioType, source)
        req.onError = AlbumSearchErrorCallback(audioType)
    }
}
