package ih

import android.content.Context
import com.bumptech.glide.Glide

/** The images a screen shows, held by Glide for that screen. */
object ImageCaches {
    /**
     * Reloads the screen's images after the caches were cleared: its finished and running requests
     * are cleared and started again.
     */
    fun refresh(context: Context) {
        Glide.with(context).run {
            pauseAllRequests()
            resumeRequests()
        }
    }
}
