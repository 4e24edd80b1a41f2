package com.dralenor.lyricview

/**
 * Moves the lyric to the line of the playback [position] (with the lyric's [offset]); while the
 * timeline shows, the line is only marked.
 */
class d_2(private val view: SongLrcView, private val position: Long, private val offset: Long) : Runnable {
    override fun run() {
        if (!view.hasLyrics()) return
        val index = view.findLineIndex(position + offset)
        if (index != view.currentIndex) {
            view.currentIndex = index
            if (!view.isTimelineVisible) view.scrollToLine(index, SongLrcView.SCROLL_DURATION) else view.invalidate()
        }
    }
}
