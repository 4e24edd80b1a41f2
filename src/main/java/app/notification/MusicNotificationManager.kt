/*
 * Builds the music service's playback notification, with a compact and an expanded custom layout
 * that show the current track's title and album text. The previous, play/pause and next buttons,
 * the content tap and dismissal each get a PendingIntent, made through createServiceIntent, that
 * sends an action string to the MusicService component. Once the notification is built,
 * refreshNotification works out the artwork size and URL and hands both layouts, the playing state
 * and the notification to an ArtLoadTask on the service's UI handler, which finishes the work.
 */
package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.activity.NotificationBuilder
import com.service.MusicService
import org.elvanor.audio.AudioRoom.AudioDataSource
import api.ApiClient
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioSync

// * * 音乐播放通知栏管理类
class MusicNotificationManager: BaseNotificationProvider() {
    // 更新通知栏
    override fun refreshNotification(){
        // Cleared first so the notification built below is posted.
        isSuspended = false
        // The track at the service's current position supplies the text and also the artwork URL
        // below.
        val track : Track = service.getTrack(service.position)
        // Read once and used both for the ongoing flag and by the art task, so a later play state
        // change shows only after the next refresh.
        val playing : Boolean = service.isPlaying
        val small =
            RemoteViews(
                service.packageName,
                R.layout.notification
            )
        val big =
            RemoteViews(
                service.packageName,
                R.layout.notification_big
            )
        // Both layouts get the same album text and title, so collapsed and expanded views always
        // match.
        val text = AudioSync.getAlbumName(track)
        // A null title is shown as an empty string, not as the text "null".
        small.setTextViewText(R.id.title, track.title ?: "")
        small.setTextViewText(R.id.text, text)
        big.setTextViewText(R.id.text, text)
        big.setTextViewText(R.id.title, track.title ?: "")
        val componentName =
            ComponentName(
                service,
                MusicService::class.java
            )
        // actionIntent is reused for the three buttons, and each PendingIntent is set on both
        // layouts so the buttons work whether the notification is collapsed or expanded.
        var actionIntent =
            createServiceIntent(
                service,
                "org.ElvaNor.CAG.rewind",
                componentName
            )
        small.setOnClickPendingIntent(R.id.action_prev, actionIntent)
        big.setOnClickPendingIntent(R.id.action_prev, actionIntent)
        actionIntent =
            createServiceIntent(
                service,
                "org.ElvaNor.CAG.togglepause",
                componentName
            )
        small.setOnClickPendingIntent(R.id.action_play_pause, actionIntent)
        big.setOnClickPendingIntent(R.id.action_play_pause, actionIntent)
        actionIntent =
            createServiceIntent(
                service,
                "org.ElvaNor.CAG.skip",
                componentName
            )
        small.setOnClickPendingIntent(R.id.action_next, actionIntent)
        big.setOnClickPendingIntent(R.id.action_next, actionIntent)
        // Tapping the notification body also goes to the service, with its own action, instead of
        // starting an activity directly.
        val intent =
            createServiceIntent(
                service,
                "org.ElvaNor.CAG.intenttoplayer",
                ComponentName(
                    service,
                    MusicService::class.java
                )
            )
        // Targets the music service component with the quit action. It fires when the user
        // dismisses the notification.
        val deleteIntent =
            createServiceIntent(
                service,
                "org.ElvaNor.CAG.quitservice",
                componentName
            )
        val Builder =
            NotificationBuilder(
                service,
                "playing_notification"
            )
        Builder.setIcon(R.drawable.ic_notification).setContentIntent(intent)
            .setDeleteIntent(deleteIntent).category = Notification.CATEGORY_SERVICE
        // The ongoing flag takes the value of playing, so the notification is ongoing only while
        // music plays.
        Builder.setFlag(Notification.FLAG_ONGOING_EVENT, playing)

        Builder.setShowWhen(false).setCustomContentView(small)
        Builder.setCustomBigContentView(big)
        // The notification is built before any artwork exists, and the task gets the same
        // RemoteViews objects so it can put the image into them later.
        val notification = Builder.build()
        val imageSize = service.resources.getDimensionPixelSize(org.elvanor.arch.R.dimen.notification_big_image_size)
        val url : String =
            AudioDataSource.getInstance().getImageUrl(
                track.type.toString(),
                track.albumId.toString(),
                track.lan.toString()
            )
        val task =
            ArtLoadTask(
                this@MusicNotificationManager,
                track,
                url,
                imageSize,
                small,
                big,
                playing,
                notification
            )
        // Posting means refreshNotification returns before the artwork has been loaded.
        service.uiHandler.post(task)
    }

    companion object {
        @JvmStatic
        fun createServiceIntent(context: Context?, action: String?, component: ComponentName?): PendingIntent {
            // Request code is 0 and the PendingIntent is immutable, so the action alone tells these
            // PendingIntents apart. Asking again for the same action returns the existing one.
            val intent = Intent(action)
            // An explicit component means the action reaches MusicService and no other receiver.
            intent.component = component
            return PendingIntent.getService(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
