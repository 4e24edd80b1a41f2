/*
 * Runs the action picked from a track's "more" popup and reports which one was taken. Each branch
 * reads the popup's track, and every branch dismisses the popup. Several branches first make sure
 * the shared AudioMethodUtil instance exists. After the branch, a numeric code for the action is
 * sent to AppUtils.reportMoreClick. The codes are 0 for type 1, 1 for type 2, 4 for type 0, 5 for
 * type 3, and 2 or 3 for download.
 */
package org.elvanor.audio.popup

import android.view.View
import app.events.AudioRoomProvider
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioMethodUtil

class MorePopupClickListener(val popup: AudioDetailMorePopup, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val moreTrack1 = this.popup
        val moreTrackPopup = moreTrack1
        // Every branch assigns icon, so the report at the end always receives a code.
        var icon: Int
        when (this.type) {
            0 -> {
                AppUtils.runCallback(AudioDetailMorePopupCallback(moreTrack1))
                moreTrack1.dismiss()
                val titles = ActivityTitleMap.titles
                icon = 4
            }
            1 -> {
                moreTrackPopup.dismiss()
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                AudioMethodUtil.instance!!.showAddToPlaylistForTrack(moreTrackPopup.activity!!, moreTrackPopup.track!!)
                val titles = ActivityTitleMap.titles
                icon = 0
            }
            2 -> {
                // Reads the stored state first, so the call below flips it: a track that is not
                // collected gets true and becomes collected.
                val isCollect = AudioRoomProvider.audioDao().isCollected(moreTrackPopup.track!!.rowId)
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                AudioMethodUtil.collectTrack(moreTrackPopup.track, !isCollect)
                // The icon is set from the new state, which is the opposite of isCollect, so a
                // newly collected track shows the filled heart.
                if (!isCollect) {
                    moreTrackPopup.collectView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_favorite, 0, 0, 0)
                } else {
                    moreTrackPopup.collectView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_favorite_border, 0, 0, 0)
                }
                moreTrackPopup.dismiss()
                val titles2 = ActivityTitleMap.titles
                icon = 1
            }
            3 -> {
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                AudioMethodUtil.playVideo(moreTrackPopup.track!!)
                moreTrackPopup.dismiss()
                val titles3 = ActivityTitleMap.titles
                icon = 5
            }
            else -> {
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                // The second argument is true only when the popup was opened from the local list.
                AudioMethodUtil.instance!!.requestDownloadPermission(moreTrackPopup.track!!, moreTrackPopup.dialogType == "local")
                moreTrackPopup.dismiss()
                val titles4 = ActivityTitleMap.titles
                // Locally opened popups report 3, and all others report 2.
                icon = if (moreTrackPopup.dialogType == "local") 3 else 2
            }
        }
        AppUtils.reportMoreClick(icon)
    }
}
