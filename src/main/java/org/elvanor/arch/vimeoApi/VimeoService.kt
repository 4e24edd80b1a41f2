/*
 * Declares three GET endpoints as suspend functions, so callers must run them in a coroutine; each
 * response is wrapped in BaseModel, which VimeoApi unwraps with getData.
 */
package org.elvanor.arch.vimeoApi

import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.vimeoApi.model.AlbumModel
import org.elvanor.arch.vimeoApi.model.VideoModel
import org.elvanor.arch.vimeoApi.model.VimeoSearchModel
import retrofit2.http.GET
import retrofit2.http.Query

interface VimeoService {
    @GET("getAlbums")
    suspend fun getAlbums(
        @Query("albums") albums: String,
        @Query("page") page: String
    ): BaseModel<AlbumModel>

    /**
     * Takes video ids joined by commas, as multipleVideoRequest builds them.
     */
    @GET("getMultiVideos")
    suspend fun getMultiVideos(
        @Query("videos") videos: String,
    ): BaseModel<List<VideoModel>>

    @GET("searchVideo")
    suspend fun searchVideo(
        @Query("keyword") keyword: String
    ): BaseModel<VimeoSearchModel>
}
