/*
 * Reacts to the outcome of a lyric download for one track. Start, pause and progress events are
 * ignored. Success, failure and cancellation each remove the track's id from the loader's
 * loadingIds set, and the loader is notified only when the track is still the loader's current
 * track.
 */
package com.dralenor.lyricview;

import downloader.BookSyncItem;
import app.scan.BookmarkDao;

import java.util.HashSet;

import org.elvanor.arch.api.entity.Track;
import org.elvanor.audio.AudioRoom.AudioLrcLoader;

/**
 * A listener to download track task.
 *
 */
public final class TrackTaskListener extends BookmarkDao {

    public final AudioLrcLoader room;

    public final Track track;

    public TrackTaskListener(AudioLrcLoader room, Track track) {
        this.room = room;
        this.track = track;
    }

    @Override
    public void onStarted(BookSyncItem task) {
    }

    @Override
    public void onPaused(BookSyncItem task) {
    }

    @Override
    public void onProgressChanged(BookSyncItem task, int streamed, int totalSize) {
    }

    @Override
    public void onFinished(BookSyncItem task) {
        ((HashSet) this.room.loadingIds).remove(this.track.getId());
        // Only the track that is still current gets its lyrics applied.
        if (this.track.getId().equals(((Track) this.room.currentTrack).getId())) {
            this.room.onLyriceDownloaded(this.track);
        }
    }

    @Override
    public void onFailed(BookSyncItem task, Throwable cause) {
        // Failure and cancellation are reported the same way, with false as the second argument.
        if (this.track.getId().equals(((Track) this.room.currentTrack).getId())) {
            this.room.onLyriceDownloadFailed(this.track, false);
        }
        ((HashSet) this.room.loadingIds).remove(this.track.getId());
    }

    @Override
    public void onCancelled(BookSyncItem task) {
        if (this.track.getId().equals(((Track) this.room.currentTrack).getId())) {
            this.room.onLyriceDownloadFailed(this.track, false);
        }
        ((HashSet) this.room.loadingIds).remove(this.track.getId());
    }

}
