/*
 * Builds the intents for the playing-track notification and schedules its construction.
 * updateNotification reads the current track and play state from the service, creates the tap and
 * quit intents, derives the artwork url and posts a PlaybackActionLoadTask to the service's UI
 * handler; that task loads the art and builds the notification. createPendingIntent maps an action
 * string to a PendingIntent aimed at MusicService, except for the player action on newer Android
 * versions.
 */
package app.notification

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import api.ApiClient
import app.tasks.TaskHolder
import com.blankj.utilcode.util.Utils
import com.service.MusicService
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioPlayerActivity
import org.elvanor.audio.R
import org.elvanor.cag.app.MainActivity
import org.elvanor.cag.app.serviceProvider.AudioServiceImpl
import services.AudioService

class MusicNotificationProvider : BaseNotificationProvider() {

    @Synchronized
    override fun updateNotification() {
        // Cleared before building because the targets return without posting while isSuspended is
        // set, and this update must be able to post.
        isSuspended = false
        val track = service.getTrack(service.position)
        val isPlaying = service.isPlaying
        // A drawable id, not a counter: pause while playing and play otherwise.
        // NotificationBuildTarget uses it as the toggle action's icon.
        val notificationId = if (isPlaying) R.drawable.exo_icon_pause else R.drawable.exo_icon_play

        // Pending intent that opens the player
        val fullActivityPendingIntent: PendingIntent = createPendingIntent(
            "org.ElvaNor.CAG.intenttoplayer"
        )

        // Combine the intent with the MusicService
        val musicServiceCN = ComponentName(service, MusicService::class.java)

        // Build an Intent to quit the MusicService.
        val intentQuit = Intent("org.ElvaNor.CAG.quitservice").apply {
            component = musicServiceCN
        }

        // Every service intent here uses request code 0. PendingIntent tells intents apart by
        // action and component, so the quit, toggle, rewind and skip intents stay distinct.
        val stopIntent: PendingIntent = PendingIntent.getService(
            service, 0, intentQuit,
            AppUtils.pendingIntentFlags(0)
        )

        // Notification artwork.
        val target = ApiClient.getInstance().buildArtworkUrl("${track.type}","${track.albumId}","${track.lan}")

        // Add album cover (artwork) support.
        service.uiHandler.post(PlaybackActionLoadTask(this, track, target, notificationId, fullActivityPendingIntent, stopIntent, isPlaying))
    }

  

    fun createPendingIntent(action: String): PendingIntent {
        val invokeIntent: PendingIntent

        // Combine the intent with the MusicService
        val musicServiceCN = ComponentName(service, MusicService::class.java)

        // Create an intent and associate the action with the MusicService
        val serviceIntent = Intent(action).apply {
            component = musicServiceCN
        }

        val mutableFlag = AppUtils.pendingIntentFlags(0)

        // On Android 12+ the player intent opens an activity directly
        if (Build.VERSION.SDK_INT >= 31 && action == "org.ElvaNor.CAG.intenttoplayer") {
            // With no top activity, MainActivity opens with the extra type=clickMusicNotify.
            // Otherwise AudioPlayerActivity opens with SINGLE_TOP, which reuses an instance
            // already on top of its task.
            invokeIntent = if (AppUtils.getTopActivity() == null) {
                TaskHolder.lookupInstance(AudioService::class.java) as AudioServiceImpl
                val activityIntent = Intent(Utils.getApp(), MainActivity::class.java).apply {
                    flags =  Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("type", "clickMusicNotify")
                }
                PendingIntent.getActivity(service, 0, activityIntent, mutableFlag)
            } else {
                TaskHolder.lookupInstance(AudioService::class.java) as AudioServiceImpl
                val activityIntent = Intent(Utils.getApp(), AudioPlayerActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or  Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                PendingIntent.getActivity(service, 0, activityIntent,mutableFlag )
            }
        } else {
            // Create a PendingIntent that could be triggered by other code.
            invokeIntent = PendingIntent.getService(service, 0, serviceIntent, mutableFlag)
        }
        return invokeIntent
    }
}
