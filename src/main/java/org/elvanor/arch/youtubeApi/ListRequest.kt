/*
 * Turns one page of playlist or search results into PlaylistData. On the IO dispatcher it collects
 * the page's video ids into a comma-separated string and keeps its next-page token, then fetches
 * details for all those ids in one call. It then parses them and hands the result to onFinish. It
 * extends PlaylistRequestProvider, whose call, callbacks and request() are set and started from
 * YouTubeApi.
 */
package org.elvanor.arch.youtubeApi

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.elvanor.arch.youtubeApi.PlaylistRequestProvider
import org.elvanor.arch.youtubeApi.model.SearchListModel
import org.elvanor.arch.youtubeApi.model.YouTubeListModel
import org.elvanor.router.model.PlaylistData

class ListRequest(val token:String): PlaylistRequestProvider(){
    override suspend fun preResult(onExecute: Any?) {
        // Carries the next-page token out of the withContext block; for any input other than the
        // two page models it stays null, so the resulting token is null.
        val tokenRef = Ref.ObjectRef<String?>()
        val res = withContext(Dispatchers.IO) {
            val videoIds = when (onExecute) {
                is YouTubeListModel -> {
                    tokenRef.element = onExecute.nextPageToken
                    onExecute.items.joinToString(",") { it.snippet.resourceId.videoId }
                }
                is SearchListModel -> {
                    tokenRef.element = onExecute.nextPageToken
                    onExecute.items.joinToString(",") { it.id.videoId }
                }
                else -> ""
            }
            YouTubeApi.fetchVideoDetails(YouTubeService.client, videoIds)
        }
        // With no onFinish set, the details are still fetched but never parsed.
        onFinish?.let {
            val videos = YouTubeApi.parseVideos(res)
            val nextPageToken = tokenRef.element
            val data = PlaylistData().apply {
                setNumVideo(videos.size)
                this.videos.addAll(videos)
                token = nextPageToken
            }
            it(data)
        }
    }
}
