package playback

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.video.player.SingleVideoPlayerActivity
import services.VideoService

object VideoServiceExt {
    /**
     * Plays the single video [videoId] through the video module; [mode] tells the player where
     * the video was chosen.
     */
    @JvmStatic
    fun openVideo(service: VideoService, videoId: String, mode: String?) {
        val bundle = Bundle().apply {
            putString("videoId", videoId)
            putString("mode", mode)
        }
        ActivityUtils.startActivity(bundle, SingleVideoPlayerActivity::class.java)
    }
}
