/*
 * Routes a click to a quick playback action chosen by a fixed integer code. Codes 1 and 4 go to
 * the previous track and codes 2 and 3 go to the next. Code 0 sets action type 1, and any other
 * code sets action type 0 and requests download permission for the current track.
 */
package org.elvanor.audio

import android.view.View
import app.music.PlaybackController
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.SongHelper.AudioMethodUtil

class AudioQuickActionListener(val action: Int) : View.OnClickListener {
	override fun onClick(view: View?) {
		when (action) {
			0 -> {
				AppUtils.setActionType(1)
				// InitViewAdapterAction runs only when the current track has a non-empty rowId;
				// otherwise only the action type changes.
				if (PlaybackController.getCurrentTrack().rowId.isNotEmpty()) {
					AppUtils.runWithCheck(InitViewAdapterAction)
				}
			}
			1, 4 -> PlaybackController.service?.playPrevious()
			2, 3 -> PlaybackController.playNext(false)
			// download the current track
			else -> {
				AppUtils.setActionType(0)
				AudioMethodUtil.getInstance().requestDownloadPermission(PlaybackController.getCurrentTrack(), false)
			}
		}
	}

}
