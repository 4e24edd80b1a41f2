/*
 * Runnable that, for CLEAR_ALBUM_ART, sets the default image on the object c_2.s returns for the
 * controller; any other action calls updateProgress.
 */
package org.elvanor.audio

import com.bumptech.glide.c_2

class AudioMusicResetTask(val controller: AudioMusicController, val action: Int) : Runnable {

    companion object {

        const val CLEAR_ALBUM_ART = 0
    }

    override fun run() {
        when (action) {
            CLEAR_ALBUM_ART -> c_2.s(controller).setImageResource(R.drawable.ic_mmp_default)
            else -> controller.updateProgress()
        }
    }
}
