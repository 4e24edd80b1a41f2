package org.elvanor.arch.util;

/**
 * Forwards download events to the listener. The Throwable on error is dropped.
 */
public final class AudioDownloadListener extends ib.o_2 {
    public final org.elvanor.audio.AudioRoom.DownloadCallback listener;

    public AudioDownloadListener(final org.elvanor.audio.AudioRoom.DownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void a(final ib.d_2 book) {
        this.listener.onSuccess();
    }

    @Override
    public final void b(final ib.d_2 book,
                        final Throwable error) {
        this.listener.onError();
    }

    @Override
    public final void e(final ib.d_2 book,
                        final int progress,
                        final int downloadSize) {
        // Progress and downloadSize pass through unchanged.
        listener.update(progress, downloadSize);
    }

}
