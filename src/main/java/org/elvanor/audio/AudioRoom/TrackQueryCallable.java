/*
 * Wraps a prepared Room query so it can run later as a Callable, turning the cursor rows into an
 * ArrayList of entities. queryKind picks the mapping: 0 builds CollectTrack objects, while 1 and
 * any other value build Track objects from the same 26 columns. The database is reached through
 * the relay's host field, cast to AudioDataBase_Impl. call closes its cursor but leaves the query
 * open, so the same callable can run call again. The query is released only in finalize, when the
 * object is garbage collected.
 */
package org.elvanor.audio.AudioRoom;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.room.cursor.ViewHelpers;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.elvanor.arch.api.entity.CollectTrack;
import org.elvanor.arch.api.entity.Track;

public final class TrackQueryCallable implements Callable {
    /**
     * Picks the row mapping in call: 0 gives CollectTrack, and every other value gives Track.
     */
    public final int queryKind;
    /**
     * Holds a MediaEventRelay rather than a database; call casts its host field to
     * AudioDataBase_Impl, so that host must be of that type.
     */
    public final MediaEventRelay database;
    /**
     * Owned by this callable and released in finalize, not after each call.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores its arguments as given, with no check on queryKind or on the relay's host.
     */
    public TrackQueryCallable(MediaEventRelay relay, RoomSQLiteQuery query, int queryKind) {
        this.queryKind = queryKind;
        this.database = relay;
        this.query = query;
    }

    /** The same query over the database behind a TrackDao. */
    public TrackQueryCallable(TrackDao dao, RoomSQLiteQuery query, int queryKind) {
        // Each callable gets its own relay around the DAO's database, and the cast fails with
        // ClassCastException if that database is not an AudioDataBase_Impl.
        this(new MediaEventRelay((AudioDataBase_Impl) dao.getDatabase()), query, queryKind);
    }

    /**
     * Returns a raw ArrayList whose element type depends on queryKind, so callers must cast to
     * match the kind they passed.
     */
    @Override
    public final Object call() {
        switch (this.queryKind) {
            case 0: {
                MediaEventRelay relay = this.database;
                RoomSQLiteQuery query = this.query;
                // The cursor is not copied and has no cancellation signal, so it is closed in
                // finally while the query itself stays open for later calls.
                Cursor cursor = DBUtil.query((AudioDataBase_Impl) relay.host, query, false, null);
                try {
                    // The seven CollectTrack column indexes are resolved once, before the row
                    // loop.
                    int trackIdIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "trackId");
                    int idIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "id");
                    int albumIdIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "albumId");
                    int typeIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "type");
                    int collectedIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "collected");
                    int needSyncIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "needSync");
                    int lanIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "lan");
                    // The list is presized to the row count, so an empty result gives an empty
                    // list, never null.
                    ArrayList tracks = new ArrayList(cursor.getCount());
                    // Starting before the first row, moveToNext visits every row in cursor order
                    // until it returns false.
                    while (cursor.moveToNext()) {
                        CollectTrack collectTrack = new CollectTrack();
                        // Text columns map SQL NULL to Java null through isNull, while collected
                        // and needSync below are read with getInt and no null check.
                        collectTrack.setTrackId(cursor.isNull(trackIdIndex) ? null : cursor.getString(trackIdIndex));
                        collectTrack.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
                        collectTrack.setAlbumId(cursor.isNull(albumIdIndex) ? null : cursor.getString(albumIdIndex));
                        collectTrack.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                        collectTrack.setCollected(cursor.getInt(collectedIndex));
                        collectTrack.setNeedSync(cursor.getInt(needSyncIndex));
                        collectTrack.setLan(cursor.isNull(lanIndex) ? null : cursor.getString(lanIndex));
                        tracks.add(collectTrack);
                    }
                    // The list is returned from inside try, and finally closes the cursor before
                    // the caller receives the list.
                    return tracks;
                } finally {
                    cursor.close();
                }
            }

            // Maps each row to a Track; the column names mix camelCase and snake_case and must
            // match the query's result names exactly, for example lowUrl next to high_url.
            case 1: {
                MediaEventRelay relay = this.database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query((AudioDataBase_Impl) relay.host, query, false, null);
                try {
                    int rowIdIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "row_id");
                    int idIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "id");
                    int albumIdIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "albumId");
                    int orderNumberIntIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "orderNumberInt");
                    int titleIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "title");
                    int albumTitleIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "album_title");
                    int albumDetailTitleIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "album_detail_title");
                    int durationIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "duration");
                    int sizeLowIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "size_low");
                    int sizeHighIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "size_high");
                    int lowUrlIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "lowUrl");
                    int highUrlIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "high_url");
                    int downloadQualityIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "downloadQuality");
                    int shareIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "share");
                    int videoIdIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "videoId");
                    int lastModifiedIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "lastModified");
                    int hymnAlbumIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "hymn_album");
                    int typeIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "type");
                    int offlineTitleIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "offlineTitle");
                    int nameIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "name");
                    int offlineNameIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "offline_name");
                    int downloadedIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "downloaded");
                    int renewMarkIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "renew_mark");
                    int lrcRenewIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "lrc_renew");
                    int deleteMarkIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "delete_mark");
                    int lanIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "lan");
                    // Presized to the cursor's row count; zero rows give an empty list.
                    ArrayList tracks = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Track track = new Track();
                        // Nullable text columns are checked with isNull first, so a NULL row_id,
                        // title or URL becomes Java null.
                        track.setRowId(cursor.isNull(rowIdIndex) ? null : cursor.getString(rowIdIndex));
                        track.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
                        track.setAlbumId(cursor.isNull(albumIdIndex) ? null : cursor.getString(albumIdIndex));
                        track.setOrderNumberInt(cursor.getInt(orderNumberIntIndex));
                        track.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                        track.setAlbumTitle(cursor.isNull(albumTitleIndex) ? null : cursor.getString(albumTitleIndex));
                        track.setAlbumDetailTitle(cursor.isNull(albumDetailTitleIndex) ? null : cursor.getString(albumDetailTitleIndex));
                        // Duration, both sizes and lastModified are read as long; orderNumberInt,
                        // downloadQuality and the four flag columns are read as int without a null
                        // check.
                        track.setDuration(cursor.getLong(durationIndex));
                        track.setSizeLow(cursor.getLong(sizeLowIndex));
                        track.setSizeHigh(cursor.getLong(sizeHighIndex));
                        track.setLowUrl(cursor.isNull(lowUrlIndex) ? null : cursor.getString(lowUrlIndex));
                        track.setHighUrl(cursor.isNull(highUrlIndex) ? null : cursor.getString(highUrlIndex));
                        track.setDownloadQuality(cursor.getInt(downloadQualityIndex));
                        track.setShare(cursor.isNull(shareIndex) ? null : cursor.getString(shareIndex));
                        track.setVideoId(cursor.isNull(videoIdIndex) ? null : cursor.getString(videoIdIndex));
                        track.setLastModified(cursor.getLong(lastModifiedIndex));
                        track.setHymnAlbum(cursor.isNull(hymnAlbumIndex) ? null : cursor.getString(hymnAlbumIndex));
                        track.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                        track.setOfflineTitle(cursor.isNull(offlineTitleIndex) ? null : cursor.getString(offlineTitleIndex));
                        track.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                        track.setOfflineName(cursor.isNull(offlineNameIndex) ? null : cursor.getString(offlineNameIndex));
                        track.setDownloaded(cursor.getInt(downloadedIndex));
                        track.setRenewMark(cursor.getInt(renewMarkIndex));
                        track.setLrcRenew(cursor.getInt(lrcRenewIndex));
                        track.setDeleteMark(cursor.getInt(deleteMarkIndex));
                        track.setLan(cursor.isNull(lanIndex) ? null : cursor.getString(lanIndex));
                        tracks.add(track);
                    }
                    return tracks;
                } finally {
                    // Closing in finally frees the cursor even if a column lookup or setter throws
                    // partway through the rows.
                    cursor.close();
                }
            }

            // Produces the same 26-column Track mapping as case 1, so a queryKind of 2 or -1 also
            // returns Track objects.
            default: {
                MediaEventRelay relay = this.database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query((AudioDataBase_Impl) relay.host, query, false, null);
                try {
                    int rowIdIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "row_id");
                    int idIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "id");
                    int albumIdIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "albumId");
                    int orderNumberIntIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "orderNumberInt");
                    int titleIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "title");
                    int albumTitleIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "album_title");
                    int albumDetailTitleIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "album_detail_title");
                    int durationIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "duration");
                    int sizeLowIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "size_low");
                    int sizeHighIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "size_high");
                    int lowUrlIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "lowUrl");
                    int highUrlIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "high_url");
                    int downloadQualityIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "downloadQuality");
                    int shareIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "share");
                    int videoIdIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "videoId");
                    int lastModifiedIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "lastModified");
                    int hymnAlbumIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "hymn_album");
                    int typeIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "type");
                    int offlineTitleIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "offlineTitle");
                    int nameIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "name");
                    int offlineNameIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "offline_name");
                    int downloadedIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "downloaded");
                    int renewMarkIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "renew_mark");
                    int lrcRenewIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "lrc_renew");
                    int deleteMarkIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "delete_mark");
                    int lanIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "lan");
                    // As in case 1, the list is sized from the row count and is empty, not null,
                    // when no rows match.
                    ArrayList tracks = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Track track = new Track();
                        track.setRowId(cursor.isNull(rowIdIndex) ? null : cursor.getString(rowIdIndex));
                        track.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
                        track.setAlbumId(cursor.isNull(albumIdIndex) ? null : cursor.getString(albumIdIndex));
                        track.setOrderNumberInt(cursor.getInt(orderNumberIntIndex));
                        track.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                        track.setAlbumTitle(cursor.isNull(albumTitleIndex) ? null : cursor.getString(albumTitleIndex));
                        track.setAlbumDetailTitle(cursor.isNull(albumDetailTitleIndex) ? null : cursor.getString(albumDetailTitleIndex));
                        track.setDuration(cursor.getLong(durationIndex));
                        track.setSizeLow(cursor.getLong(sizeLowIndex));
                        track.setSizeHigh(cursor.getLong(sizeHighIndex));
                        track.setLowUrl(cursor.isNull(lowUrlIndex) ? null : cursor.getString(lowUrlIndex));
                        track.setHighUrl(cursor.isNull(highUrlIndex) ? null : cursor.getString(highUrlIndex));
                        track.setDownloadQuality(cursor.getInt(downloadQualityIndex));
                        track.setShare(cursor.isNull(shareIndex) ? null : cursor.getString(shareIndex));
                        track.setVideoId(cursor.isNull(videoIdIndex) ? null : cursor.getString(videoIdIndex));
                        track.setLastModified(cursor.getLong(lastModifiedIndex));
                        track.setHymnAlbum(cursor.isNull(hymnAlbumIndex) ? null : cursor.getString(hymnAlbumIndex));
                        track.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                        track.setOfflineTitle(cursor.isNull(offlineTitleIndex) ? null : cursor.getString(offlineTitleIndex));
                        track.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                        track.setOfflineName(cursor.isNull(offlineNameIndex) ? null : cursor.getString(offlineNameIndex));
                        track.setDownloaded(cursor.getInt(downloadedIndex));
                        track.setRenewMark(cursor.getInt(renewMarkIndex));
                        track.setLrcRenew(cursor.getInt(lrcRenewIndex));
                        track.setDeleteMark(cursor.getInt(deleteMarkIndex));
                        // lan is the last of the 26 columns mapped, matching the lookup order
                        // above.
                        track.setLan(cursor.isNull(lanIndex) ? null : cursor.getString(lanIndex));
                        tracks.add(track);
                    }
                    return tracks;
                } finally {
                    // Only the cursor is closed here; the query stays held until finalize.
                    cursor.close();
                }
            }
        }
    }

    /**
     * Releases the query, which call never releases, when the callable is collected; the garbage
     * collector decides the timing, so the query stays held until then.
     */
    @Override
    public final void finalize() {
        // Every branch does the same release, so queryKind has no effect on cleanup.
        switch (this.queryKind) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }
}
