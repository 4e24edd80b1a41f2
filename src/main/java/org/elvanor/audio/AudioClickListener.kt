/*
 * Handles clicks on the audio detail screen: kind 0 always shows loading and asks for a server
 * refresh one second later, while any other kind refreshes at once, but only when no tracks are
 * loaded.
 */
package org.elvanor.audio

import android.os.Handler
import android.view.View
import org.elvanor.audio.AudioRoom.AudioDataSource

class AudioClickListener : View.OnClickListener {

    val activity: AudioDetailActivity

    val kind: Int

    constructor(activity: AudioDetailActivity, kind: Int) {
        this.activity = activity
        this.kind = kind
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                activity.loadingLayout?.showLoading()
                // Handler() binds to the clicking thread's looper; kind 2 makes the runnable call
                // refreshAlbumServerData.
                Handler().postDelayed(AudioDetailRunnable(activity, 2), 1000L)
            }

            else -> {
                // Track list is empty, so show loading animation and refresh data.
                if (activity.tracks == null || activity.tracks!!.isEmpty()) {
                    activity.loadingLayout?.showLoading()
                    AudioDataSource.getInstance().refreshAlbumServerData(activity.album);
                }
            }
        }
    }
}
