package org.elvanor.audio

import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.AudioDetailAdapter
import org.elvanor.audio.popup.AudioPlaylistDialog
import org.elvanor.audio.popup.AudioPlaylistPopup
import org.elvanor.cag.app.serviceProvider.VideoServiceImpl

/** A video plays while its player screen is in front. */
fun VideoServiceImpl.isVideoPlaying(): Boolean = isVideoPlayerVisible()

/** The plural text for a number of seconds that may have a fraction; the text shows whole seconds. */
fun AppUtils.getQuantityText(count: Float, resId: Int): String = getQuantityText(count.toInt(), resId)

/** The play queue's list in the player's playlist dialog and popup. */
fun AudioPlaylistDialog.getPlaylistAdapter(): AudioDetailAdapter = audioAdapter

fun AudioPlaylistPopup.getPlaylistAdapter(): AudioDetailAdapter = audioAdapter

/** Whether the player screen is going away, so its views are not updated any more. */
val AudioPlayerActivity.isReleased: Boolean
    get() = isFinishing || isDestroyed

/** The app's Glide request calls under the generated API's short names. */
fun org.elvanor.arch.app.AppRequestManager.l(target: com.bumptech.glide.request.target.Target<*>) = clear(target)

fun org.elvanor.arch.app.AppRequestBuilder.X(priority: com.bumptech.glide.Priority) = withPriority(priority)

fun org.elvanor.arch.app.AppRequestBuilder.M(file: java.io.File) = load(file) as org.elvanor.arch.app.AppRequestBuilder

fun org.elvanor.arch.app.AppRequestBuilder.P(format: com.bumptech.glide.load.DecodeFormat) = withDecodeFormat(format)

fun org.elvanor.arch.app.AppRequestBuilder.R(transformation: com.bumptech.glide.load.Transformation<android.graphics.Bitmap>) =
    transform(transformation) as org.elvanor.arch.app.AppRequestBuilder

/** Closes a popup of the player page (the audio popups' k). */
fun razerdp.basepopup.BasePopupWindow.k() = dismiss()

/** The add-to-playlist sheet the helper has open, which a screen closes before its state is saved. */
val org.elvanor.audio.SongHelper.AudioMethodUtil.dialog: androidx.fragment.app.DialogFragment?
    get() = playlistFragment

/** Lets go of the sheet when the player screen goes, so it does not outlive its activity. */
fun org.elvanor.audio.SongHelper.AudioMethodUtil.Companion.release() {
    org.elvanor.audio.SongHelper.AudioMethodUtil.instance.playlistFragment = null
}

/**
 * The "audioUpgrade5.0" data step: this version keeps no earlier audio data layout to carry over,
 * so the step only marks itself done.
 */
fun org.elvanor.audio.AudioRoom.AudioDataSource.upgradeAudioData() {
    com.blankj.utilcode.util.SPUtils.getInstance("").put("audioUpgrade5.0", false)
}
