/*
 * Casts each emitted value to a Track and hands it to the owner: kind 0 treats the owner as
 * AudioDetailMoreDialog, any other kind as AudioDetailMorePopup, then refreshes its download
 * control.
 */
package org.elvanor.audio.popup

import androidx.lifecycle.Observer
import org.elvanor.arch.api.entity.Track

class TrackUpdateObserver internal constructor(val owner: Any?, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val track: Track =t as Track
        if (kind == 0) {
            (owner as AudioDetailMoreDialog).track = track
            (owner as AudioDetailMoreDialog).updateDownloadButton()
        } else {
            (owner as AudioDetailMorePopup).track = track
            (owner as AudioDetailMorePopup).refreshDownloadIcon()
        }
    }
}
