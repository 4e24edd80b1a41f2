/*
 * Runnable that asks Glide for a 200 by 200 center-cropped bitmap of a track's artwork and hands
 * it to a NotificationArtTarget, which repaints the notification's remote views. Sermon tracks
 * load a bundled drawable instead of the url.
 */
package app.notification

import android.app.Notification
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.Track

class ArtLoadTask(
    private val owner: MusicNotificationManager,
    private val track: Track,
    private val url: String,
    private val notificationId: Int,
    private val collapsedViews: RemoteViews,
    private val expandedViews: RemoteViews,
    private val isSermon: Boolean,
    private val notification: Notification,
) : Runnable {
    override fun run() {
        // onlyRetrieveFromCache makes an uncached artwork url fail instead of downloading, which
        // sends the target to its fallback image.
        Glide.with(owner.service)
            .asBitmap()
            .override(200,200).load(
                if ("${track.type}"=="sermon") org.elvanor.audio.R.drawable.ic_mmp_sermon_default else url
            ).onlyRetrieveFromCache(true)
            .placeholder(R.drawable.default_art)
            .transform(CenterCrop())

            .into(
                NotificationArtTarget(
                    notificationId,
                    track,
                    collapsedViews,
                    expandedViews,
                    owner,
                    isSermon,
                    notification
                )
            )
    }

}
