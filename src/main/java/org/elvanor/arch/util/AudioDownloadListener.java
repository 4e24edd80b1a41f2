/*
 * Adapts FileDownloader's sample listener so a download task reports completion, failure and
 * progress through one AudioRoom DownloadCallback.
 */
package org.elvanor.arch.util;

/**
 * Forwards download events to the listener. The Throwable on error is dropped.
 */
public final class AudioDownloadListener extends com.liulishuo.filedownloader.FileDownloadSampleListener {
    /**
     * Set once in the constructor and called without a null check, so a null listener throws on
     * the first event.
     */
    public final org.elvanor.audio.AudioRoom.DownloadCallback listener;

    public AudioDownloadListener(final org.elvanor.audio.AudioRoom.DownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void completed(final com.liulishuo.filedownloader.BaseDownloadTask book) {
        // The task itself is not passed on; the callback learns only that the download finished.
        this.listener.onSuccess();
    }

    @Override
    public final void error(final com.liulishuo.filedownloader.BaseDownloadTask book,
                        final Throwable error) {
        this.listener.onError();
    }

    @Override
    public final void progress(final com.liulishuo.filedownloader.BaseDownloadTask book,
                        final int progress,
                        final int downloadSize) {
        // Progress and downloadSize pass through unchanged.
        listener.update(progress, downloadSize);
    }

}
