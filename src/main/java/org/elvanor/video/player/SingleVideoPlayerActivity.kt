/*
 * Plays a single video given by the intent's videoId, with next-play turned off and the side pane
 * hidden. initViews loads the id into the player and calls onLayoutChanged, which fetches the
 * video's details from Vimeo or YouTube depending on the form of the id. The result fills the
 * bottom pane's list with an adapter holding only that video. initData adds a retry listener and,
 * after 100 ms, posts a DispatchRunnable on the UI thread.
 */
package org.elvanor.video.player

import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ThreadUtils
import com.facebook.appevents.cloudbridge.d_2
import java.util.regex.Pattern
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.arch.vimeoApi.VimeoApi
import org.elvanor.arch.youtubeApi.YouTubeApi
import org.elvanor.book.view.DispatchRunnable
import org.elvanor.router.model.Video
import org.elvanor.video.R
import org.elvanor.video.VideoClickListener

/**
 * 单个视频播放
 */
class SingleVideoPlayerActivity : BaseVideoPlayerActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_video_player
    }

    /**
     * Read from the intent once, on first use; when the extra is absent it is null, and then no
     * video is loaded or fetched.
     */
    val videoId:String? by lazy { intent.getStringExtra("videoId") }

    override fun initViews() {
        videoId?.let { playerView.l(requireNotNull(it),true) }
        onLayoutChanged()
        bottomFragment.setNextPlayEnabled(false)
    }

    override fun initData() {
        super.initData()
        d_2.D(bottomFragment)?.setButtonRetryClickListener(VideoClickListener(this,6))
        sideFragment?.let { FragmentUtils.hide(it) }
        setupPlayer()
        ThreadUtils.runOnUiThreadDelayed(DispatchRunnable(this,12),100)
    }

    override fun onLayoutChanged() {
        videoId?.let { videoId->
            val fragment = bottomFragment
            d_2.D(fragment)?.j()

            // Both services share this callback: on success it hides the pane's loading state and
            // sets a new next-play adapter on the list, holding just this video with next-play
            // disabled.
            val callback: (Video) -> Unit = {
                d_2.D(fragment)?.h()
                d_2.H(fragment)?.apply {
                    val nextPlayAdapter = NextPlayAdapter(false,type =3)
                    nextPlayAdapter.setNextPlayEnabled(false)
                    nextPlayAdapter.setSingleVideo(it, bottomFragment)
                    this.adapter = nextPlayAdapter
                }
            }
            if (videoId.startsWith("Vimeo_",true) || Pattern.matches("^[0-9]+$",videoId)){//视频id开头是Vimeo_或纯数字，调用vimeo获取视频详细数据
                // For example, "Vimeo_abc" or "12345" go to Vimeo, while "abc123" goes to YouTube;
                // either failure shows the loading or error state on the bottom pane.
                VimeoApi.requestSingleVideo(videoId,callback) {
                    d_2.D(fragment)?.showLoadingOrError()
                }
            }else {//调用YouTube获取视频详细数据
                YouTubeApi.loadSingleVideo(videoId,callback){
                    d_2.D(fragment)?.showLoadingOrError()
                }

            }
        }

    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
