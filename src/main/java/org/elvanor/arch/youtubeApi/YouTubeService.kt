/*
 * Retrofit interface for the YouTube Data API v3 endpoints that YouTubeApi and ListRequest use,
 * with Gson turning responses into the model classes. A single client is built in the companion
 * object and shared by every caller. Each @GET path fixes part and fields, and the @Query
 * parameters supply ids, page token, page size and API key.
 */
package org.elvanor.arch.youtubeApi

import java.util.concurrent.TimeUnit
import okhttp3.f0_2
import okhttp3.g0_2
import org.elvanor.arch.youtubeApi.model.SearchListModel
import org.elvanor.arch.youtubeApi.model.YouTubeListModel
import org.elvanor.arch.youtubeApi.model.YouTubeVideoModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface YouTubeService {

    companion object {
        val client: YouTubeService = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://www.googleapis.com/youtube/v3/")
            .client(f0_2().run {
                s = true
                b(TimeUnit.SECONDS)
                i = null
                g0_2(this)
            })
            .build()
            .create(YouTubeService::class.java)
    }

    /**
     * These fields match playlistItemsUrl, which keys the cached first page of this same response.
     */
    @GET("playlistItems?part=snippet&fields=items(snippet/resourceId/videoId),pageInfo,nextPageToken")
    suspend fun getPlaylistItems(@Query("playlistId") listId: String,
                         @Query("pageToken") token: String,
                         @Query("maxResults") numPerPage: String,
                         @Query("key") key: String): YouTubeListModel

    /**
     * type=video limits results to videos, so each item carries the id/videoId that ListRequest
     * reads.
     */
    @GET("search?part=id&fields=items(id/videoId),nextPageToken&type=video")
    suspend fun searchVideoIds(@Query("q") query: String,
                         @Query("pageToken") token: String,
                         @Query("channelId") channelId: String,
                         @Query("maxResults") numPerPage: String,
                         @Query("key") key: String): SearchListModel

    /**
     * videoId takes a comma-separated id list, so one call returns details for a whole page;
     * unlike videosUrl, these fields also request snippet/description, which parseVideos reads.
     */
    @GET("videos?fields=items(id,statistics/viewCount,snippet/title,snippet/description,snippet/publishedAt,contentDetails/duration)&part=snippet,statistics,contentDetails")
    suspend fun getVideoDetails(@Query("id") videoId: String,
                        @Query("maxResults") numPerPage: String,
                        @Query("key") key: String): YouTubeVideoModel

}
