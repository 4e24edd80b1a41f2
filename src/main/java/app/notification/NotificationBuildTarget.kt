package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.media.app.NotificationCompat
import androidx.core.app.NotificationCompat.Action
import app.activity.NotificationBuilder
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioSync

/**
 * CustomTarget() with no size requests the original size, but the 200x200 override still bounds
 * the load.
 */
class NotificationBuildTarget(
    private val track: Track,
    private val owner: MusicNotificationProvider,
    private val notificationId: Int,
    private val contentIntent: PendingIntent,
    private val deleteIntent: PendingIntent,
    private val isPlaying: Boolean
) :
    CustomTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        buildNotification(resource)
    }

    /**
     * Unlike NotificationArtTarget, this has no onLoadStarted, so nothing is posted until the load
     * succeeds or fails.
     */
    fun buildNotification(resource: Bitmap) {
// Pending intent for toggling pause/play
        val togglePendingIntent: PendingIntent = owner.createPendingIntent(
        "org.ElvaNor.CAG.togglepause"
        )
// Action for toggling pause/play
        val toggleAction = Action(
            notificationId,  "",togglePendingIntent
        )
// Pending intent for rewinding
        val rewindPendingIntent = owner.createPendingIntent(
        "org.ElvaNor.CAG.rewind"
        )
// Action for rewinding
        val rewindAction = Action(
            R.drawable.exo_icon_previous, "", rewindPendingIntent
        )
// Pending intent for skipping
        val skipPendingIntent = owner.createPendingIntent(
        "org.ElvaNor.CAG.skip"
        )
// Action for skipping
        val skipAction = Action(
            R.drawable.exo_icon_next, "", skipPendingIntent
        )



        val albumName = AudioSync.getAlbumName(
            track
        )
        val builder = NotificationBuilder(
       owner.service, "playing_notification"
        )
// Notification icon
        builder.notification.icon = R.drawable.ic_notification
// Notification large icon.
        builder.setLargeIcon(resource)
// Notification's tap action
        builder.contentIntent = contentIntent
// Stop action.
        builder.notification.deleteIntent = deleteIntent

// Title
        builder.title = NotificationBuilder.trim(track.title ?: "")
// Text
        builder.text = NotificationBuilder.trim(albumName)
// Keep the notification ongoing while playing
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, isPlaying)
        builder.isOngoing = isPlaying
// Add previous action.
        builder.actions.add(rewindAction)
// Add toggle pause/play action.
        builder.actions.add(toggleAction)
// Add next action.
        builder.actions.add(skipAction)

        val style = NotificationCompat.MediaStyle()
        // The session token ties the notification to the media session so system media controls
        // can use it.
        style.setMediaSession(owner.service.mediaSession!!.sessionToken)
        // Indicates which of the following actions are displayed in the compact notification view.
        style.setShowActionsInCompactView(0, 1, 2)
        builder.setStyle(style)
// Public visibility.
        builder.visibility = Notification.VISIBILITY_PUBLIC

// Build the notification and display it.
        if (owner.isSuspended) return
        owner.postNotification(builder.build())
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

    /**
     * Loading failed: fall back to bundled art so playback still gets a notification.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        val bitmap = BitmapFactory.decodeResource(
            Utils.getApp().resources,
            if(track.type=="sermon") R.drawable.ic_mmp_sermon_default else org.elvanor.arch.R.drawable.default_art
        )
        buildNotification(bitmap)
    }
}
