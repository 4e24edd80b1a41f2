package org.elvanor.more

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.ThumbnailView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

// Views of the gallery, licence, messages, privacy, settings and help screens.
val GalleryActivity.layout_toolbar: View get() = findViewById(R.id.layout_toolbar)
val GalleryActivity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val GalleryActivity.tv_progress: TextView get() = findViewById(R.id.tv_progress)
val LicenseActivity.tv_content: TextView get() = findViewById(R.id.tv_content)
val LicenseActivity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val LicenseActivity.scroll_view: View get() = findViewById(R.id.scroll_view)
val UserMessageActivity.iv_multi_select: ImageView get() = findViewById(R.id.iv_multi_select)
val UserMessageActivity.iv_delete: ImageView get() = findViewById(R.id.iv_delete)
val UserMessageActivity.chooseAllCheckBox: CheckBox get() = findViewById(R.id.cb_chooseAll)
val PrivacyActivity.tv_privacy: TextView get() = findViewById(R.id.tv_privacy)
val PrivacyActivity.switch_collect_live_chat: SwitchCompat get() = findViewById(R.id.switch_collect_live_chat)
val PrivacyActivity.tv_page_sync_prompt: TextView get() = findViewById(R.id.tv_page_sync_prompt)
val SettingsActivity.tv_fcm: TextView get() = findViewById(R.id.tv_fcm)
val SettingsActivity.tv_clear_cache: TextView get() = findViewById(R.id.tv_clear_cache)
val SettingsActivity.tv_clear_app_data: TextView get() = findViewById(R.id.tv_clear_app_data)
val SettingsActivity.ll_privacy: View get() = findViewById(R.id.ll_privacy)
val SettingsActivity.tv_privacy: TextView get() = findViewById(R.id.tv_privacy)
fun PrivacyActivity.findCollectAnalyticsSwitch(): SwitchCompat = findViewById(R.id.switch_collect_analytics)
fun PrivacyActivity.findCollectCrashSwitch(): SwitchCompat = findViewById(R.id.switch_collect_crash)
fun PrivacyActivity.findSyncSwitch(): SwitchCompat = findViewById(R.id.switch_sync)
fun FcmSettingsActivity.findNotificationSwitch(): SwitchCompat = findViewById(R.id.sc_notification)
fun AboutUsActivity.getPlayerView(): YouTubePlayerView = playerView
val UserMessageActivity.loadingLayout: carbon.custom.LoadingLayout get() = findViewById(R.id.loading_layout)
val RecyclerView.ViewHolder.photoImage: ImageView get() = itemView.findViewById(R.id.iv_photo)

/** The video's thumbnail shown over the player until it plays (added on first use). */
val YouTubePlayerView.thumbnailView: ImageView
    get() = (0 until childCount).map { getChildAt(it) }.filterIsInstance<ThumbnailView>().firstOrNull()
        ?: ThumbnailView(context).also { thumbnail ->
            addView(thumbnail, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
            addYouTubePlayerListener(object : com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener() {
                override fun onStateChange(
                    youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer,
                    state: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
                ) {
                    if (state == com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState.PLAYING) thumbnail.visibility = View.GONE
                }
            })
        }

/** [listener] hides the screen's other views while the player is full screen and shows them after. */
fun YouTubePlayerView.b(listener: player.ScreenModeListener): Boolean = addFullscreenListener(object : FullscreenListener {
    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) = listener.hideViews()

    override fun onExitFullscreen() = listener.showViews()
})

/** One YouTube video's details (thumbnail, duration). */
fun org.elvanor.arch.youtubeApi.YouTubeApi.getVideoInfo(videoId: String, onSuccess: (org.elvanor.router.model.Video) -> Unit, onError: (Int) -> Unit) =
    singleVideoRequest(videoId, onSuccess, onError)

/** One Vimeo video's details (thumbnail, duration). */
fun org.elvanor.arch.vimeoApi.VimeoApi.getVideoInfo(videoId: String, onSuccess: (org.elvanor.router.model.Video) -> Unit, onError: (Int) -> Unit) =
    singleVideoRequest(videoId, { onSuccess(it as org.elvanor.router.model.Video) }, { onError(it as? Int ?: -1) })
