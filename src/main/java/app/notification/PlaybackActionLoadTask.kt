/*
 * Runnable posted by MusicNotificationProvider that requests a 200 by 200 center-cropped artwork
 * bitmap from Glide's cache only, using a bundled drawable for sermon tracks. It passes the
 * bitmap, together with the track, intents and play state, to NotificationBuildTarget, which
 * builds the media-style notification.
 */
package app.notification

import android.app.PendingIntent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.R

class PlaybackActionLoadTask(
    private val owner: MusicNotificationProvider,
    private val track: Track,
    private val url: String,
    private val notificationId: Int,
    private val playIntent: PendingIntent,
    private val pauseIntent: PendingIntent,
    private val isPlaying:Boolean
) : Runnable {
    override fun run() {
        // In NotificationBuildTarget, playIntent becomes the notification's tap intent and
        // pauseIntent its delete intent.
        Glide.with(owner.service)
            .asBitmap()
            .override(200,200).load(
                if (track.type=="sermon") R.drawable.ic_mmp_sermon_default else url
            ).onlyRetrieveFromCache(true)
            .placeholder(org.elvanor.arch.R.drawable.default_art)
            .transform(CenterCrop())

            .into(
                NotificationBuildTarget( track,owner, notificationId, playIntent, pauseIntent, isPlaying)
            )
    }

}
