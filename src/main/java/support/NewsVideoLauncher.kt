package support

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.video.player.NewsVideoActivity

object NewsVideoLauncher {
    /** Plays the video [videoId] of the news item [id]. */
    @JvmStatic
    fun playNewsVideo(id: String, videoId: String) {
        val bundle = Bundle().apply {
            putString("id", id)
            putString("videoId", videoId)
        }
        ActivityUtils.startActivity(bundle, NewsVideoActivity::class.java)
    }
}
