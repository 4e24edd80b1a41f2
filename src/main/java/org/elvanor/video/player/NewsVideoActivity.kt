/*
 * Hosts a news item's video page: it loads the item by the "id" extra, then fills a video detail
 * panel and a list of recommended videos. reloadData stores the result, hands it to playController
 * in a Bundle and builds the VideoListBinder that the controller uses as audioRoom.
 * showVideoDetail then builds Video objects for that binder. The post and recommendations are read
 * back from playController, so they only exist once a load has succeeded.
 */
package org.elvanor.video.player

import android.os.Bundle
import android.text.Html
import android.text.Spannable
import api.ApiService
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.NewsReadData
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.video.player.VideoListBinder
import org.elvanor.router.model.Video
import views.loading_layout_root

class NewsVideoActivity : BaseVideoPlayerActivity(), ListPlayerHost {
    private val playController = NewsNextPlay()
    /**
     * Null until a load succeeds; isSingleVideoPlayer reads it.
     */
    internal var newsReadData: NewsReadData? = null

    override fun onRelease() {
        playController.destroy()
    }

    /**
     * Retry listeners get index defaultIndex (0) for the bottom fragment and 1 for the side
     * fragment.
     */
    override fun initData() {
        super.initData()
        reloadData()
        sideFragment?.let { d_2.N(it) }?.text = ""
        d_2.D(bottomFragment)?.setButtonRetryClickListener(NewsVideoPlayListener(this, defaultIndex))
        sideFragment?.let { d_2.D(it) }?.setButtonRetryClickListener(NewsVideoPlayListener(this, 1))
        setupPlayer()
    }
    /**
     * Gives false until data arrives, and true only for a loaded item whose recommendation list is
     * null or empty.
     */
    override fun isSingleVideoPlayer(): Boolean = newsReadData?.let { it.recommList.isNullOrEmpty() } ?: false

    /**
     * A missing "id" extra is sent as an empty string.
     */
    override fun reloadData() {
        val id = intent.getStringExtra("id")
        com.bumptech.glide.e.N<NewsReadData, BaseModel<NewsReadData>> {
            start = {
                d_2.D(bottomFragment)?.showLoading()
                sideFragment?.let { d_2.D(it) }?.showLoading()
            }
            api = {
                ApiService.instance.getNewsRead(id ?: "", "1")
            }
            // The title is kept in both adapters, which differ only in their boolean flag, before
            // showVideoDetail runs with the "videoId" extra or an empty string.
            success = {
                newsReadData = it
                sideFragment?.let { fragment -> d_2.N(fragment) }?.text = it.title
                playController.args = Bundle().apply { putParcelable("newsReadData", it) }
                playController.audioRoom = VideoListBinder(
                    bottomFragment,
                    sideFragment,
                    playerView,
                    NewsPlayAdapter(it.title ?: "", false),
                    NewsPlayAdapter(it.title ?: "", true)
                )
                val videoId = intent.getStringExtra("videoId")
                showVideoDetail(videoId ?: "")
            }
            // Both failure arguments are ignored, and the error state is shown on the root loading
            // layout.
            failure = { _, _ ->
                showLoadingOrError(loading_layout_root)
            }
        }
    }

    /**
     * Nothing is set for the detail panel when the post is null, but the recommendation list is
     * still rebuilt.
     */
    fun showVideoDetail(videoId: String) {
        val post = playController.newsReadData?.post
        if (post != null) {
            if (!post.isEmpty()) {
                val video = Video()
                video.id = videoId
                video.resId = post.id
                video.title = post.title
                // Strip leading and trailing blank characters (including ideographic space and BOM);
                // a text made only of such characters is left as it is.
                val blankChars = charArrayOf('\n', '\u3000', ' ', '\r', '\ufeff')
                var content: CharSequence = Html.fromHtml(post.content)
                var end = content.length
                while (end > 0) {
                    if (content[end - 1] !in blankChars) {
                        var start = 0
                        // This scan stops at or before end - 1, because that character is known to
                        // be non-blank.
                        while (content[start] in blankChars) {
                            start++
                        }
                        if (end > start) {
                            content = content.subSequence(start, end) as Spannable
                        }
                        break
                    }
                    end--
                }
                video.description = content.toString().trim { it == ' ' || it == '\n' }.run {
                    try {
                        val strings = this.split("\n\n")
                        // A lead paragraph is dropped only when there are more than two paragraphs
                        // and the first or second holds the title; a null title is compared as "",
                        // which every paragraph contains. "T\n\nBy\n\nBody" with title "T" becomes
                        // "Body".
                        if (strings.size > 2 && (strings[0].contains(post.title ?: "") || strings[1].contains(post.title ?: ""))) {
                            this.removePrefix(strings[0]).trim { it == ' ' || it == '\n' }
                                .removePrefix(strings[1]).trim { it == ' ' || it == '\n' }
                        } else {
                            this
                        }
                    } catch (ignore: Exception) {
                        ignore.printStackTrace()
                        this
                    }
                }
                video.publishedDate = AppUtils.formatDate(post.date)
                video.resShare = post.share
                playController.audioRoom?.setDetail(video)
            } else {
                playController.audioRoom?.clearDetail()
            }
        }
        val videos = playController.videos
        val recommList = playController.newsReadData?.recommList
        // With no recommendations, the current video list is passed on without being cleared.
        if (recommList.isNullOrEmpty()) {
            playController.audioRoom?.setVideos(videos)
            playController.audioRoom?.refresh()
            return
        }
        videos.clear()
        val size = recommList.size
        if (size > 0) {
            // Only the first entry's id picks the path, so the whole list is either fetched
            // through VideoApi or built locally.
            val videoIds = recommList[0].videoId
            if (videoIds.startsWith("Vimeo_", ignoreCase = true) || videoIds.matches("^[0-9]+$".toRegex())) {
                // Both maps are keyed by video id, so a repeated id keeps its first position but
                // takes the last entry's share and id.
                val shareSet = LinkedHashMap<String, String?>()
                val ids = LinkedHashMap<String, Int?>()
                recommList.forEach { bean ->
                    shareSet[bean.videoId] = bean.share
                    ids[bean.videoId] = bean.id
                }
                // All ids are joined with commas into one request, and the callbacks receive the
                // controller and both maps.
                VideoApi.loadVideoInfo(
                    recommList.joinToString(",") { it.videoId },
                    playNextListSuccess(playController, ids, shareSet),
                    playNextListFailure(playController)
                )
                return
            }
            // Each entry becomes a Video locally, with its duration and date formatted by
            // AppUtils.
            recommList.forEach { bean ->
                val newVideo = Video()
                newVideo.resId = bean.id.toString()
                newVideo.id = bean.videoId
                newVideo.title = bean.title
                newVideo.duration = AppUtils.formatDuration(bean.duration)
                newVideo.publishedDate = AppUtils.formatDate(bean.date)
                // Ids that would have chosen the fetch path get empty thumbnails; any other id
                // gets YouTube medium and high quality thumbnail addresses built from it.
                if (bean.videoId.startsWith("Vimeo_", ignoreCase = true) || bean.videoId.matches("^[0-9]+$".toRegex())) {
                    newVideo.thumbnailURL = ""
                    newVideo.hqThumbnailURL = ""
                } else {
                    newVideo.thumbnailURL = "https://img.youtube.com/vi/${bean.videoId}/mqdefault.jpg"
                    newVideo.hqThumbnailURL = "https://img.youtube.com/vi/${bean.videoId}/hqdefault.jpg"
                }
                newVideo.resShare = bean.share
                videos.add(newVideo)
            }
            playController.audioRoom?.setVideos(videos)
            playController.audioRoom?.refresh()
        } else {
            playController.audioRoom?.setVideos(videos)
            playController.audioRoom?.refresh()
        }
    }

    override fun onPlayPositionChanged(position: Int) {
        playController.playAt(position)
    }

    companion object {
        const val defaultIndex = 0

        /** Plays the video [videoId] of the news item [id]. */
        @JvmStatic
        fun start(id: String?, videoId: String?) = support.NewsVideoLauncher.playNewsVideo(id ?: "", videoId ?: "")
    }
}
