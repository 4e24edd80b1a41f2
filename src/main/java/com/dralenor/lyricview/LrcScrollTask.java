/*
 * Runnable that moves a SongLrcView to the lyric line for a given play time and leaves it
 * unchanged when that line is already current.
 */
package com.dralenor.lyricview;

/**
 * The task to refresh lrc.
 *
 */
public final class LrcScrollTask implements Runnable {

    public final SongLrcView view;

    public final long time;

    public final long duration;

    public LrcScrollTask(SongLrcView view, long playTime, long duration) {
        this.view = view;
        this.time = playTime;
        this.duration = duration;
    }

    @Override
    public void run() {
        final SongLrcView LrcView = this.view;
        if (!LrcView.hasLyrics()) {
            return;
        }

        // Nothing is updated or redrawn when the target index equals the current one, so repeated
        // runs for the same line are cheap.
        final int target = LrcView.findLineIndex(this.time);
        final int current = LrcView.currentIndex;
        if (target != current) {
            LrcView.currentIndex = target;
            // With the timeline visible the view does not scroll; it is only invalidated so it
            // redraws with the new current index.
            if (!LrcView.isTimelineVisible) {
                // In normal lrc mode, always scroll to the current index.
                LrcView.scrollToLine(target, duration);
            } else {
                LrcView.invalidate();
            }
        }
    }

}
