/*
 * Plays a video from a recommended article, followed by the article's list of videos. initData
 * installs retry listeners and calls onLayoutChanged, which fetches the article using the intent's
 * id and mode. The result fills articleModel and builds the arguments and list binder held by
 * playNext, and playback then starts from the intent's videoId. Index changes reported by the
 * player go to playNext.playAt.
 */
package org.elvanor.video.player

import android.os.Bundle
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.RecommArticleModel
import org.elvanor.arch.api.util.CodeRequest
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.video.player.VideoListBinder
import retrofit2.Response

class RecommVideoPlayerActivity : BaseVideoPlayerActivity(), ListPlayerHost {
    @JvmField
    var articleModel: RecommArticleModel? = null

    @JvmField
    val playNext = RecommNextPlay()
    override fun isSingleVideoPlayer(): Boolean {
        // Before the article has loaded this returns false; once it has loaded, it returns true
        // only when the article's video list is null or empty.
        val recommArticleModel = articleModel?:return false
        return recommArticleModel.videoList.isNullOrEmpty()
    }

    override fun initData() {
        super.initData()
        onLayoutChanged()
        // The side pane's title is cleared here and set to the article title when the request
        // finishes.
        sideFragment?.let { fragment -> d_2.N(fragment) }?.text = ""
        // Both retry buttons use the same listener class, told apart by type: 0 for the bottom
        // pane and 1 for the side pane.
        d_2.D(bottomFragment)
            ?.setButtonRetryClickListener(RecommVideoPlayListener(this,0))
        sideFragment?.let { fragment -> d_2.D(fragment) }
            ?.setButtonRetryClickListener(RecommVideoPlayListener(this,1))
        setupPlayer()
    }

    override fun onLayoutChanged() {
        val id = intent.getStringExtra("id")
        val mode = intent.getStringExtra("mode")
        CodeRequest<RecommArticleModel, Response<BaseModel<RecommArticleModel>>>().apply {
            onStart = {
                d_2.D(bottomFragment)?.j()
                sideFragment?.let { fragment -> d_2.D(fragment) }?.j()
            }
            loader = {
                ApiClient.apiService.getRecommendArticle(id ?: "", mode ?: "", "video")
            }
            onFinish = {
                articleModel = it
                if (!VideoApi.vpnStatus) {
                    // When VideoApi.vpnStatus is false, each item's videoId is overwritten with
                    // its otherId before filtering, so the ids that play come from otherId.
                    it.videoList?.forEach { item -> item.videoId = item.otherId }
                }
                val videoIds = ArrayList<String>()
                if (!it.videoList.isNullOrEmpty()) {
                    // Items with a null or empty id are dropped, and the list is replaced by the
                    // filtered copy so that list positions match videoIds; for example, items with
                    // ids a, null and c give videoIds [a, c].
                    val videoId = it.videoList!!.filter { i -> i.videoId.isNullOrEmpty().not() }
                    it.videoList = videoId
                    videoIds.addAll(videoId.map{i->i.videoId?:""})
                }
                val args = Bundle()
                args.putStringArrayList("videoIds", videoIds)
                args.putParcelable("recommArticleModel", it)
                args.putString("mode", mode)
                playNext.args = args

                sideFragment?.let { fragment -> d_2.N(fragment) }?.text = it.title

                val audioRoom = VideoListBinder(
                    bottomFragment,
                    sideFragment,
                    playerView,
                    NextPlayAdapter(false, it.title ?: "",1),
                    NextPlayAdapter(true,type = 2)
                )
                playNext.audioRoom = audioRoom
                loadPlayNext(intent.getStringExtra("videoId") ?: "")
            }
            // A failed request shows the loading or error state on the activity's loading layout
            // root.
            onError = { _, _ ->
                findLoadingLayoutRoot().showLoadingOrError()
            }
        }.request()
    }

    fun loadPlayNext(videoId: String){
        playNext.initPlayNext(videoId)
    }

    /**
     * The player reports each new index, and playNext plays the entry at that position in the
     * filtered list.
     */
    override fun onPlayIndexChanged(currentIndex: Int) {
        playNext.playAt(currentIndex)
    }

    override fun onPlayNextDone() {
    }

    companion object {
        const val DEFAULT_POSITION = 0

        /** Plays [videoId]; the article [id] and [mode] select the list that plays next. */
        @JvmStatic
        fun start(videoId: String?, id: String?, mode: String?) = player.PlayerHelper.startRecommendPlayer(videoId ?: "", id, mode)
    }
}
