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
