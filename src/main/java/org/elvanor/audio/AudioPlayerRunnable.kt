/*
 * Runs one UI action on an AudioPlayerActivity, picked by mode: refresh playback progress, rebuild
 * the lyric view from the current track, or set a fixed background image. A null activity makes
 * run do nothing.
 */
package org.elvanor.audio

import helpers.ActivityViews
import app.helper.AppViewUtils
import app.music.PlaybackController
import org.elvanor.arch.api.entity.LrcEntry

class AudioPlayerRunnable(private val activity: AudioPlayerActivity?, private val mode: Int) :
    Runnable {

    override fun run() {
        activity?.apply {
            when (mode) {
                MODE_SET_PROGRESS -> {
                    updateProgress()
                }
                MODE_RELOAD_LYRIC -> {
                    // Runs only if the album page and its lyric view exist; the entries are
                    // cleared first so a track without lyrics leaves the view empty, then the line
                    // for PlaybackController.currentIndex is found and scrolled to.
                    albumPageSelf?.let { pageView ->
                        AppViewUtils.findPlayerLrcView(pageView)?.let { playerLrcView ->
                            val scrapedLyrics: List<LrcEntry>? = PlaybackController.getCurrentTrack().lrcEntryList
                            val state = PlaybackController.state
                            val position: Long = PlaybackController.currentIndex
                            playerLrcView.apply {
                                lrcEntries.clear()
                                if (scrapedLyrics != null && !scrapedLyrics.isEmpty()) {
                                    lrcEntries.addAll(scrapedLyrics)
                                }
                                prepareLyrics()
                                currentIndex = findLineIndex(position)
                                scrollToLine(currentIndex, 0L)
                            }
                        }
                    }
                }
                else -> {
                    // Any mode other than the two constants, e.g. 2, sets this background image.
                    ActivityViews.findBackgroundImage(this).setImageResource(R.drawable.song_theme_meteor)
                }
            }
        }
    }

    companion object {
        const val MODE_SET_PROGRESS = 0
        const val MODE_RELOAD_LYRIC = 1
    }
}
