/*
 * Serves as one click listener for several screens: the kind fixed at construction picks a branch
 * that casts target to the matching type and calls into it, so a kind paired with the wrong target
 * throws ClassCastException. Kinds 0, 2 and 6 reload or relayout a fragment or activity, 3 reruns
 * a search, 1 and 4 open content from an item or video, and 5 builds and shows the add-to-playlist
 * dialog for the selected video. Any other kind toggles a CenterCheckBox and reports its new
 * state.
 */
package org.elvanor.video

import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.arch.R
import org.elvanor.arch.api.model.VideoHomeModel
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.view.CenterCheckBox
import org.elvanor.router.model.Video
import org.elvanor.video.helper.DialogCancelListener
import org.elvanor.video.helper.DialogDismissListener
import org.elvanor.video.helper.VideoAddToSheetDialog
import org.elvanor.video.helper.getPlaylistView
import org.elvanor.video.player.NextPlayAdapter
import org.elvanor.video.player.SingleVideoPlayerActivity
import app.util.CommonUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as WebViewYouTubePlayer
import org.elvanor.video.player.videoId
import org.elvanor.video.player.youtubePlayer
import kotlin.math.min

// Shared click listener; [kind] selects which screen's target is handled.
class VideoClickListener(private val target: Any, private val kind: Int) :
  View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      // Kind 0 reloads the pager fragment's current page.
      0 -> (target as MultiVideoPagerFragment).loadCurrentPage()
      1 -> {
        val item = target as VideoHomeModel.ListBean.ChildListBean
        val flag = VideoPlaylistActivity.defaultFlag
        // Kind 1 passes the item's title and listId to d_2.c0, with false as the last argument.
        d_2.c0(
          item.title,
          item.listId,
          false
        )
      }
      2 -> (target as SingleVideoPagerFragment).fetchVideos()
      3 -> {
        val result = VideoSearchActivity.defaultMode
        val activity = target as VideoSearchActivity
        // Reruns the search on the activity's current keyword.
        VideoSearchActivity.search(activity, activity.keyword, false, true, 2)
      }
      4 -> {
        val video = target as Video
        val duration = SingleVideoPlayerActivity.DEFAULT_POSITION
        // Opens the player by video id, then records the video's title through AppUtils.
        CommonUtils.openVideoPlayer(video.id)
        val titles = ActivityTitleMap.titles
        AppUtils.recordVideoTitle(video.title)
      }
      5 -> {
        val currentVideo = target as NextPlayAdapter
        // Kind 5 needs both videoAddToHelper and selectedVideo to be set beforehand; if either is
        // null, the !! throws NullPointerException.
        val listener = currentVideo.videoAddToHelper!!
        val video = currentVideo.selectedVideo!!
        // A null id is passed on to getPlaylistView as an empty string.
        val id = video.id ?: ""
        // Tablets get an AlertDialogBuilder dialog sized from the screen; other devices get a
        // VideoAddToSheetDialog built with SizeUtils.dp2px(560f).
        if (AppUtils.isTablet()) {
          val w = ScreenUtils.getScreenWidth()
          val h = ScreenUtils.getScreenHeight()
          // With ScreenUtils.isPortrait() the height is 62% of h, e.g. 1920 gives 1190; otherwise it is the fixed
          // SizeUtils.dp2px(500f).
          val orientation = if (ScreenUtils.isPortrait()) (h * 0.62).toInt() else SizeUtils.dp2px(500.0f)
          // The width is 73% of the shorter screen side, so a 1080 by 1920 screen gives 788.
          val width = (min(w, h) * 0.73).toInt()
          val builder = AlertDialogBuilder(listener.activity, 0)
          builder.height = orientation
          builder.width = width
          builder.backgroundRes = R.drawable.bg_dialog_round
          listener.dialog = builder
            .setView(listener.activity.getPlaylistView(listener, id))
            .create()
          // On tablets, playerView must be non-null at this point, or the !! throws.
          val videoId = listener.fragment.playerView!!.videoId
          // Only YouTube videos (not Vimeo or numeric ids) are paused here
          if (!videoId.startsWith("Vimeo_", true)
            && !Regex("^[0-9]+$").matches(videoId)
          ) {
            val playerX1 = listener.fragment.playerView
            if (playerX1 != null) {
              val youtubePlayer = playerX1.youtubePlayer
              if (youtubePlayer != null) {
                (youtubePlayer as WebViewYouTubePlayer).b()
              }
            }
          }
        } else {
          listener.dialog = VideoAddToSheetDialog(listener.activity, SizeUtils.dp2px(560.0f)).also { dialog ->
            dialog.setContentView(
              listener.activity.getPlaylistView(listener, id)
            )
          }
        }
        // Both branches have just set dialog, so this !! holds, and the dismiss and cancel
        // listeners are attached before show.
        val currentDialog = listener.dialog!!
        currentDialog.setOnDismissListener(DialogDismissListener(listener, 0))
        currentDialog.setOnCancelListener(DialogCancelListener(listener, 0))
        currentDialog.show()
        listener.fragment.backPressedCallback.b(true)
      }
      6 -> {
        val fullscreenButton = SingleVideoPlayerActivity.DEFAULT_POSITION
        val limit = target as SingleVideoPlayerActivity
        // Kind 6 asks the player activity to redo its layout.
        limit.onLayoutChanged()
      }
      else -> {
        val state = CenterCheckBox.UNCHECKED_STATE
        val onCheckedChangeListener = target as CenterCheckBox
        onCheckedChangeListener.toggle()

        // After toggle, the listener is called by hand with a null button, so it receives the
        // already flipped isChecked value.
        val result = onCheckedChangeListener.checkedChangeListener
        if (result != null) {
          result.onCheckedChanged(null, onCheckedChangeListener.isChecked)
        }
      }
    }
  }
}
