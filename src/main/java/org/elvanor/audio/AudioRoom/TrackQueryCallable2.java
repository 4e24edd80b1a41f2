/*
 * Runs one prepared Room query on the audio database and turns its cursor into a list of Track
 * objects, a single Track, or an Integer, depending on the queryKind fixed at construction. call()
 * switches on that kind: kinds 0 and 1 and the default branch map every row inline, kind 2
 * delegates to readTrackList, kind 3 to readFirstTrack, and kind 4 reads one integer from column
 * 0. Each path opens its own cursor from dao.database and sqlQuery and closes it in a finally
 * block. The sqlQuery is shared by every call and is released only in finalize(), so the expected
 * order is construct, call as often as needed, then let the object be collected.
 */
package org.elvanor.audio.AudioRoom;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.elvanor.arch.api.entity.Track;
import androidx.room.util.CursorUtil;

/**
 * Callable whose result type depends on queryKind. Kinds 0, 1 and 2, and any value not matched in
 * call(), return an ArrayList of Track. Kind 3 returns one Track or null, and kind 4 returns an
 * Integer or null. The return type is raw Object, so callers must cast according to the kind they
 * passed.
 */
public final class TrackQueryCallable2 implements Callable {
    /**
     * Its database field is cast to AudioDataBase_Impl on every call(). A DAO backed by another
     * type fails with ClassCastException at that point, not at construction.
     */
    public final TrackDao dao;

    /**
     * call() never releases this query; only finalize() does. It therefore stays usable across
     * repeated calls.
     */
    public final RoomSQLiteQuery sqlQuery;

    // selects which of the DAO's queries this callable runs
    public final int queryKind;

    /**
     * No argument is checked here. A null dao or sql only surfaces when call() or finalize() runs.
     */
    public TrackQueryCallable2(TrackDao dao, RoomSQLiteQuery sql, int kind) {
        super();
        // Each field is final and set exactly once, so the kind chosen here decides the branch of
        // every later call() and finalize() on this instance.
        this.queryKind = kind;
        // The DAO is kept only to reach its database field; no DAO method is called anywhere in
        // this class.
        this.dao = dao;
        // Stored by reference, so whatever arguments are bound on this query object at the time
        // call() runs are what the database sees.
        this.sqlQuery = sql;
    }

    /**
     * Maps every row of the result to a Track, in cursor order. An empty result gives an empty
     * list, never null. Kind 2 uses this method. Kinds 0 and 1 and the default branch repeat the
     * same mapping inline, so a new column has to be added there, here and in readFirstTrack.
     */
    private final Object readTrackList() {
        // The finally block closes this cursor whether mapping finishes or throws. Nothing built
        // here may keep a reference to the cursor or read it afterwards.
        Cursor cursor = androidx.room.util.DBUtil.query((AudioDataBase_Impl) this.dao.database, this.sqlQuery, false, null);
        // Every statement that can throw once the cursor exists sits inside this try, so a missing
        // column, a bad read or a failing setter still reaches close().
        try {
            // All 26 indexes are computed once before the loop, so each row only does positional
            // reads. The name strings must match the result's column names exactly, including the
            // mix of camelCase and snake_case.
            int rowIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
            // id is looked up separately from row_id; the two columns are read independently, and
            // either may be NULL on a given row.
            int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int albumIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
            int orderNumberIntColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNumberInt");
            int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int albumTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_title");
            int albumDetailTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_detail_title");
            int durationColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int sizeLowColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size_low");
            int sizeHighColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size_high");
            int lowUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lowUrl");
            int highUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "high_url");
            // downloadQuality is a numeric column among mostly text lookups; its index is found by
            // name like the rest, so its position in the SELECT does not matter.
            int downloadQualityColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadQuality");
            int shareColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share");
            int videoIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int lastModifiedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
            int hymnAlbumColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hymn_album");
            int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int offlineTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offlineTitle");
            int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int offlineNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offline_name");
            int downloadedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
            int renewMarkColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "renew_mark");
            int lrcRenewColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lrc_renew");
            int deleteMarkColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delete_mark");
            // Indexes are zero-based positions in the result, not the order of these lookups.
            // Example: in a query that selects lan as its 26th column, lanColumnIndex is 25. If
            // any of the 26 names is absent, getColumnIndexOrThrow throws before any row is read.
            int lanColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lan");
            // Presized from the row count. With zero rows the loop body never runs and the empty
            // list is returned.
            ArrayList tracks = new ArrayList(cursor.getCount());
            // A fresh cursor sits before the first row. The first moveToNext lands on row 0, and
            // it returns false after the last row, which ends the loop.
            while (cursor.moveToNext()) {
                // Built fresh on each pass, so no Track object is shared between two list entries
                // and changing one entry leaves the others as they were.
                Track track = new Track();
                // Text columns are checked with isNull first, so a SQL NULL reaches the setter as
                // Java null.
                String rowId = cursor.isNull(rowIdColumnIndex) ? null : cursor.getString(rowIdColumnIndex);
                // row_id is fetched with getString and handed to the Track as a String, so callers
                // comparing it must compare text, not numbers.
                track.setRowId(rowId);
                String id = cursor.isNull(idColumnIndex) ? null : cursor.getString(idColumnIndex);
                track.setId(id);
                String albumId = cursor.isNull(albumIdColumnIndex) ? null : cursor.getString(albumIdColumnIndex);
                track.setAlbumId(albumId);
                // Numeric columns have no isNull check. A NULL in orderNumberInt, duration, the
                // size columns, downloadQuality, lastModified or the four flag columns yields
                // whatever the cursor returns from getInt or getLong for NULL.
                int orderNumberInt = cursor.getInt(orderNumberIntColumnIndex);
                // Read with getInt, so this column is handled in the 32-bit int range, unlike
                // duration, the sizes and lastModified further down.
                track.setOrderNumberInt(orderNumberInt);
                String title = cursor.isNull(titleColumnIndex) ? null : cursor.getString(titleColumnIndex);
                track.setTitle(title);
                String albumTitle = cursor.isNull(albumTitleColumnIndex) ? null : cursor.getString(albumTitleColumnIndex);
                track.setAlbumTitle(albumTitle);
                String albumDetailTitle = cursor.isNull(albumDetailTitleColumnIndex) ? null : cursor.getString(albumDetailTitleColumnIndex);
                // album_title and album_detail_title are separate columns with separate setters;
                // neither is derived from the other here.
                track.setAlbumDetailTitle(albumDetailTitle);
                // duration, the sizes and lastModified are read as long, so values beyond the int
                // range keep their full width.
                long duration = cursor.getLong(durationColumnIndex);
                track.setDuration(duration);
                long sizeLow = cursor.getLong(sizeLowColumnIndex);
                track.setSizeLow(sizeLow);
                long sizeHigh = cursor.getLong(sizeHighColumnIndex);
                // Example: a stored size of 3,000,000,000 comes back as 3,000,000,000 from
                // getLong, while an int can hold at most 2,147,483,647.
                track.setSizeHigh(sizeHigh);
                String lowUrl = cursor.isNull(lowUrlColumnIndex) ? null : cursor.getString(lowUrlColumnIndex);
                // The low and high URLs are mapped independently, so one may be null while the
                // other is set.
                track.setLowUrl(lowUrl);
                String highUrl = cursor.isNull(highUrlColumnIndex) ? null : cursor.getString(highUrlColumnIndex);
                track.setHighUrl(highUrl);
                int downloadQuality = cursor.getInt(downloadQualityColumnIndex);
                track.setDownloadQuality(downloadQuality);
                String share = cursor.isNull(shareColumnIndex) ? null : cursor.getString(shareColumnIndex);
                // share is mapped like the other text columns, so a NULL reaches the Track as null
                // rather than as text.
                track.setShare(share);
                String videoId = cursor.isNull(videoIdColumnIndex) ? null : cursor.getString(videoIdColumnIndex);
                track.setVideoId(videoId);
                long lastModified = cursor.getLong(lastModifiedColumnIndex);
                // lastModified is copied as a raw long; no unit or time-zone conversion happens
                // here.
                track.setLastModified(lastModified);
                String hymnAlbum = cursor.isNull(hymnAlbumColumnIndex) ? null : cursor.getString(hymnAlbumColumnIndex);
                track.setHymnAlbum(hymnAlbum);
                String type = cursor.isNull(typeColumnIndex) ? null : cursor.getString(typeColumnIndex);
                track.setType(type);
                String offlineTitle = cursor.isNull(offlineTitleColumnIndex) ? null : cursor.getString(offlineTitleColumnIndex);
                // offlineTitle comes only from its own column and does not fall back to title when
                // NULL; the Track simply gets null.
                track.setOfflineTitle(offlineTitle);
                String name = cursor.isNull(nameColumnIndex) ? null : cursor.getString(nameColumnIndex);
                track.setName(name);
                String offlineName = cursor.isNull(offlineNameColumnIndex) ? null : cursor.getString(offlineNameColumnIndex);
                // Likewise offline_name is not filled from name; each setter gets exactly what its
                // own column holds.
                track.setOfflineName(offlineName);
                int downloaded = cursor.getInt(downloadedColumnIndex);
                // downloaded and the three mark columns below reach their setters as plain ints
                // with no conversion to boolean, so any stored number, not only 0 or 1, ends up in
                // the Track.
                track.setDownloaded(downloaded);
                int renewMark = cursor.getInt(renewMarkColumnIndex);
                track.setRenewMark(renewMark);
                int lrcRenew = cursor.getInt(lrcRenewColumnIndex);
                track.setLrcRenew(lrcRenew);
                int deleteMark = cursor.getInt(deleteMarkColumnIndex);
                track.setDeleteMark(deleteMark);
                String lan = cursor.isNull(lanColumnIndex) ? null : cursor.getString(lanColumnIndex);
                track.setLan(lan);
                // One new Track per row, with no de-duplication. Duplicate rows give duplicate
                // entries.
                tracks.add(track);
            }
            // The list is complete before finally closes the cursor, so the caller receives
            // finished Tracks rather than anything tied to the open cursor.
            return tracks;
        } finally {
            // Closing ends this call's use of the cursor only; sqlQuery stays intact, and the next
            // call() opens a fresh cursor from it.
            cursor.close();
        }
    }

    /**
     * Reads only the first row and ignores any further rows. An empty result gives null. The field
     * mapping is the same as in readTrackList.
     */
    private final Object readFirstTrack() {
        // The whole query runs even though only the first row is read, so limiting the result to
        // one row is left to the SQL in sqlQuery.
        Cursor cursor = androidx.room.util.DBUtil.query((AudioDataBase_Impl) this.dao.database, this.sqlQuery, false, null);
        // As in readTrackList, the column lookups inside this try can throw, and finally still
        // closes the cursor.
        try {
            // Column names must stay identical to those in readTrackList, or the two readers will
            // build differently filled Tracks.
            int rowIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
            int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int albumIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
            int orderNumberIntColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNumberInt");
            int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int albumTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_title");
            int albumDetailTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_detail_title");
            int durationColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int sizeLowColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size_low");
            int sizeHighColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size_high");
            int lowUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lowUrl");
            int highUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "high_url");
            int downloadQualityColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadQuality");
            int shareColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share");
            int videoIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int lastModifiedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
            int hymnAlbumColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hymn_album");
            int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int offlineTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offlineTitle");
            int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int offlineNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offline_name");
            int downloadedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
            int renewMarkColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "renew_mark");
            int lrcRenewColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lrc_renew");
            int deleteMarkColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delete_mark");
            // All 26 lookups run before moveToFirst, so a missing column throws even when the
            // result has no rows, instead of this method returning null.
            int lanColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lan");
            // Stays null unless moveToFirst finds a row.
            Track result = null;
            // moveToFirst is false exactly when the result has no rows. That is the only case that
            // returns null.
            if (cursor.moveToFirst()) {
                // Built only inside this branch, so an empty result creates no Track at all.
                Track track = new Track();
                // From here the setters run in the same order and with the same null checks and
                // long reads as in readTrackList, so this single Track matches what a list entry
                // for the same row would hold.
                String rowId = cursor.isNull(rowIdColumnIndex) ? null : cursor.getString(rowIdColumnIndex);
                track.setRowId(rowId);
                String id = cursor.isNull(idColumnIndex) ? null : cursor.getString(idColumnIndex);
                track.setId(id);
                String albumId = cursor.isNull(albumIdColumnIndex) ? null : cursor.getString(albumIdColumnIndex);
                track.setAlbumId(albumId);
                int orderNumberInt = cursor.getInt(orderNumberIntColumnIndex);
                track.setOrderNumberInt(orderNumberInt);
                String title = cursor.isNull(titleColumnIndex) ? null : cursor.getString(titleColumnIndex);
                track.setTitle(title);
                String albumTitle = cursor.isNull(albumTitleColumnIndex) ? null : cursor.getString(albumTitleColumnIndex);
                track.setAlbumTitle(albumTitle);
                String albumDetailTitle = cursor.isNull(albumDetailTitleColumnIndex) ? null : cursor.getString(albumDetailTitleColumnIndex);
                track.setAlbumDetailTitle(albumDetailTitle);
                long duration = cursor.getLong(durationColumnIndex);
                track.setDuration(duration);
                long sizeLow = cursor.getLong(sizeLowColumnIndex);
                track.setSizeLow(sizeLow);
                long sizeHigh = cursor.getLong(sizeHighColumnIndex);
                track.setSizeHigh(sizeHigh);
                String lowUrl = cursor.isNull(lowUrlColumnIndex) ? null : cursor.getString(lowUrlColumnIndex);
                track.setLowUrl(lowUrl);
                String highUrl = cursor.isNull(highUrlColumnIndex) ? null : cursor.getString(highUrlColumnIndex);
                track.setHighUrl(highUrl);
                int downloadQuality = cursor.getInt(downloadQualityColumnIndex);
                track.setDownloadQuality(downloadQuality);
                String share = cursor.isNull(shareColumnIndex) ? null : cursor.getString(shareColumnIndex);
                track.setShare(share);
                String videoId = cursor.isNull(videoIdColumnIndex) ? null : cursor.getString(videoIdColumnIndex);
                track.setVideoId(videoId);
                // lastModified is taken from row 0 as is; no newest-row selection happens, since
                // only the first row is ever read.
                long lastModified = cursor.getLong(lastModifiedColumnIndex);
                track.setLastModified(lastModified);
                String hymnAlbum = cursor.isNull(hymnAlbumColumnIndex) ? null : cursor.getString(hymnAlbumColumnIndex);
                track.setHymnAlbum(hymnAlbum);
                String type = cursor.isNull(typeColumnIndex) ? null : cursor.getString(typeColumnIndex);
                track.setType(type);
                String offlineTitle = cursor.isNull(offlineTitleColumnIndex) ? null : cursor.getString(offlineTitleColumnIndex);
                track.setOfflineTitle(offlineTitle);
                String name = cursor.isNull(nameColumnIndex) ? null : cursor.getString(nameColumnIndex);
                track.setName(name);
                String offlineName = cursor.isNull(offlineNameColumnIndex) ? null : cursor.getString(offlineNameColumnIndex);
                track.setOfflineName(offlineName);
                int downloaded = cursor.getInt(downloadedColumnIndex);
                track.setDownloaded(downloaded);
                int renewMark = cursor.getInt(renewMarkColumnIndex);
                track.setRenewMark(renewMark);
                int lrcRenew = cursor.getInt(lrcRenewColumnIndex);
                track.setLrcRenew(lrcRenew);
                int deleteMark = cursor.getInt(deleteMarkColumnIndex);
                track.setDeleteMark(deleteMark);
                String lan = cursor.isNull(lanColumnIndex) ? null : cursor.getString(lanColumnIndex);
                track.setLan(lan);
                // Assigned only after every setter has run; if one throws, the exception leaves
                // through finally and no partly filled Track is returned.
                result = track;
            }
            // Example: a result with 3 rows returns the Track for row 0, and rows 1 and 2 are
            // never visited.
            return result;
        } finally {
            // Closed on the found path, the empty path and the exception path alike.
            cursor.close();
        }
    }


    /**
     * Runs the query chosen by queryKind. Each invocation opens and closes its own cursor and
     * leaves sqlQuery unreleased, so one instance can be called again.
     */
    @Override
    public final Object call() {
        // queryKind is final, so one instance takes the same branch on every call, and each branch
        // ends in a return, so none falls through into the next.
        switch (queryKind) {
            // Kinds 0 and 1 repeat readTrackList inline. For the same query they return an equal
            // list.
            case 0: {
                // Same cast as in the helpers: dao.database must be an AudioDataBase_Impl.
                Cursor cursor = androidx.room.util.DBUtil.query((AudioDataBase_Impl) this.dao.database, this.sqlQuery, false, null);
                try {
                    // The first lookup that fails throws here, before getCount or any row is
                    // touched, so no partial list reaches the caller.
                    int rowIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
                    int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int albumIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
                    int orderNumberIntColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNumberInt");
                    int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int albumTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_title");
                    int albumDetailTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_detail_title");
                    int durationColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int sizeLowColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size_low");
                    int sizeHighColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size_high");
                    int lowUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lowUrl");
                    int highUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "high_url");
                    int downloadQualityColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadQuality");
                    int shareColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share");
                    int videoIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
                    int lastModifiedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
                    int hymnAlbumColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hymn_album");
                    int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int offlineTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offlineTitle");
                    int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int offlineNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offline_name");
                    int downloadedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                    int renewMarkColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "renew_mark");
                    int lrcRenewColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lrc_renew");
                    int deleteMarkColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delete_mark");
                    int lanColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lan");
                    // An empty result returns an empty list here as well, not null.
                    ArrayList tracks = new ArrayList(cursor.getCount());
                    // Example: with 2 rows, moveToNext returns true, true, then false, so the body
                    // runs twice and the list holds 2 Tracks.
                    while (cursor.moveToNext()) {
                        Track track = new Track();
                        String rowId = cursor.isNull(rowIdColumnIndex) ? null : cursor.getString(rowIdColumnIndex);
                        track.setRowId(rowId);
                        String id = cursor.isNull(idColumnIndex) ? null : cursor.getString(idColumnIndex);
                        track.setId(id);
                        String albumId = cursor.isNull(albumIdColumnIndex) ? null : cursor.getString(albumIdColumnIndex);
                        track.setAlbumId(albumId);
                        int orderNumberInt = cursor.getInt(orderNumberIntColumnIndex);
                        track.setOrderNumberInt(orderNumberInt);
                        String title = cursor.isNull(titleColumnIndex) ? null : cursor.getString(titleColumnIndex);
                        track.setTitle(title);
                        String albumTitle = cursor.isNull(albumTitleColumnIndex) ? null : cursor.getString(albumTitleColumnIndex);
                        track.setAlbumTitle(albumTitle);
                        String albumDetailTitle = cursor.isNull(albumDetailTitleColumnIndex) ? null : cursor.getString(albumDetailTitleColumnIndex);
                        track.setAlbumDetailTitle(albumDetailTitle);
                        long duration = cursor.getLong(durationColumnIndex);
                        track.setDuration(duration);
                        long sizeLow = cursor.getLong(sizeLowColumnIndex);
                        track.setSizeLow(sizeLow);
                        long sizeHigh = cursor.getLong(sizeHighColumnIndex);
                        track.setSizeHigh(sizeHigh);
                        String lowUrl = cursor.isNull(lowUrlColumnIndex) ? null : cursor.getString(lowUrlColumnIndex);
                        track.setLowUrl(lowUrl);
                        String highUrl = cursor.isNull(highUrlColumnIndex) ? null : cursor.getString(highUrlColumnIndex);
                        track.setHighUrl(highUrl);
                        int downloadQuality = cursor.getInt(downloadQualityColumnIndex);
                        track.setDownloadQuality(downloadQuality);
                        String share = cursor.isNull(shareColumnIndex) ? null : cursor.getString(shareColumnIndex);
                        track.setShare(share);
                        String videoId = cursor.isNull(videoIdColumnIndex) ? null : cursor.getString(videoIdColumnIndex);
                        track.setVideoId(videoId);
                        long lastModified = cursor.getLong(lastModifiedColumnIndex);
                        track.setLastModified(lastModified);
                        String hymnAlbum = cursor.isNull(hymnAlbumColumnIndex) ? null : cursor.getString(hymnAlbumColumnIndex);
                        track.setHymnAlbum(hymnAlbum);
                        String type = cursor.isNull(typeColumnIndex) ? null : cursor.getString(typeColumnIndex);
                        track.setType(type);
                        String offlineTitle = cursor.isNull(offlineTitleColumnIndex) ? null : cursor.getString(offlineTitleColumnIndex);
                        track.setOfflineTitle(offlineTitle);
                        String name = cursor.isNull(nameColumnIndex) ? null : cursor.getString(nameColumnIndex);
                        track.setName(name);
                        String offlineName = cursor.isNull(offlineNameColumnIndex) ? null : cursor.getString(offlineNameColumnIndex);
                        track.setOfflineName(offlineName);
                        int downloaded = cursor.getInt(downloadedColumnIndex);
                        track.setDownloaded(downloaded);
                        int renewMark = cursor.getInt(renewMarkColumnIndex);
                        track.setRenewMark(renewMark);
                        int lrcRenew = cursor.getInt(lrcRenewColumnIndex);
                        track.setLrcRenew(lrcRenew);
                        int deleteMark = cursor.getInt(deleteMarkColumnIndex);
                        track.setDeleteMark(deleteMark);
                        String lan = cursor.isNull(lanColumnIndex) ? null : cursor.getString(lanColumnIndex);
                        track.setLan(lan);
                        // Appending in cursor order keeps list position i matched to result row i,
                        // so any ORDER BY in the query carries through to the list.
                        tracks.add(track);
                    }
                    // Returning from inside try means case 0 ends here and does not fall through
                    // into case 1.
                    return tracks;
                } finally {
                    // Runs before the list is handed back, and also when a row fails to map.
                    cursor.close();
                }
            }
            // Read path identical to case 0. The two kinds differ only in the queryKind value, not
            // in how rows become Tracks.
            case 1: {
                // Case 1 opens its cursor exactly as case 0 does, with no copy and no cancellation
                // signal; a change to either call should be made in both.
                Cursor cursor = androidx.room.util.DBUtil.query((AudioDataBase_Impl) this.dao.database, this.sqlQuery, false, null);
                try {
                    int rowIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
                    int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int albumIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
                    int orderNumberIntColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNumberInt");
                    int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int albumTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_title");
                    int albumDetailTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_detail_title");
                    int durationColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int sizeLowColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size_low");
                    int sizeHighColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size_high");
                    int lowUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lowUrl");
                    int highUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "high_url");
                    int downloadQualityColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadQuality");
                    int shareColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share");
                    int videoIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
                    int lastModifiedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
                    int hymnAlbumColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hymn_album");
                    int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int offlineTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offlineTitle");
                    int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int offlineNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offline_name");
                    int downloadedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                    int renewMarkColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "renew_mark");
                    int lrcRenewColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lrc_renew");
                    int deleteMarkColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delete_mark");
                    int lanColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lan");
                    // Presized from the row count, like the other list branches.
                    ArrayList tracks = new ArrayList(cursor.getCount());
                    // An empty result skips this loop, and case 1 returns a list of size 0.
                    while (cursor.moveToNext()) {
                        Track track = new Track();
                        String rowId = cursor.isNull(rowIdColumnIndex) ? null : cursor.getString(rowIdColumnIndex);
                        track.setRowId(rowId);
                        String id = cursor.isNull(idColumnIndex) ? null : cursor.getString(idColumnIndex);
                        track.setId(id);
                        String albumId = cursor.isNull(albumIdColumnIndex) ? null : cursor.getString(albumIdColumnIndex);
                        track.setAlbumId(albumId);
                        int orderNumberInt = cursor.getInt(orderNumberIntColumnIndex);
                        track.setOrderNumberInt(orderNumberInt);
                        String title = cursor.isNull(titleColumnIndex) ? null : cursor.getString(titleColumnIndex);
                        track.setTitle(title);
                        String albumTitle = cursor.isNull(albumTitleColumnIndex) ? null : cursor.getString(albumTitleColumnIndex);
                        track.setAlbumTitle(albumTitle);
                        String albumDetailTitle = cursor.isNull(albumDetailTitleColumnIndex) ? null : cursor.getString(albumDetailTitleColumnIndex);
                        track.setAlbumDetailTitle(albumDetailTitle);
                        long duration = cursor.getLong(durationColumnIndex);
                        track.setDuration(duration);
                        long sizeLow = cursor.getLong(sizeLowColumnIndex);
                        track.setSizeLow(sizeLow);
                        long sizeHigh = cursor.getLong(sizeHighColumnIndex);
                        track.setSizeHigh(sizeHigh);
                        String lowUrl = cursor.isNull(lowUrlColumnIndex) ? null : cursor.getString(lowUrlColumnIndex);
                        track.setLowUrl(lowUrl);
                        String highUrl = cursor.isNull(highUrlColumnIndex) ? null : cursor.getString(highUrlColumnIndex);
                        track.setHighUrl(highUrl);
                        int downloadQuality = cursor.getInt(downloadQualityColumnIndex);
                        track.setDownloadQuality(downloadQuality);
                        String share = cursor.isNull(shareColumnIndex) ? null : cursor.getString(shareColumnIndex);
                        track.setShare(share);
                        String videoId = cursor.isNull(videoIdColumnIndex) ? null : cursor.getString(videoIdColumnIndex);
                        track.setVideoId(videoId);
                        long lastModified = cursor.getLong(lastModifiedColumnIndex);
                        track.setLastModified(lastModified);
                        String hymnAlbum = cursor.isNull(hymnAlbumColumnIndex) ? null : cursor.getString(hymnAlbumColumnIndex);
                        track.setHymnAlbum(hymnAlbum);
                        String type = cursor.isNull(typeColumnIndex) ? null : cursor.getString(typeColumnIndex);
                        track.setType(type);
                        String offlineTitle = cursor.isNull(offlineTitleColumnIndex) ? null : cursor.getString(offlineTitleColumnIndex);
                        track.setOfflineTitle(offlineTitle);
                        String name = cursor.isNull(nameColumnIndex) ? null : cursor.getString(nameColumnIndex);
                        track.setName(name);
                        String offlineName = cursor.isNull(offlineNameColumnIndex) ? null : cursor.getString(offlineNameColumnIndex);
                        track.setOfflineName(offlineName);
                        int downloaded = cursor.getInt(downloadedColumnIndex);
                        track.setDownloaded(downloaded);
                        int renewMark = cursor.getInt(renewMarkColumnIndex);
                        track.setRenewMark(renewMark);
                        int lrcRenew = cursor.getInt(lrcRenewColumnIndex);
                        track.setLrcRenew(lrcRenew);
                        int deleteMark = cursor.getInt(deleteMarkColumnIndex);
                        track.setDeleteMark(deleteMark);
                        String lan = cursor.isNull(lanColumnIndex) ? null : cursor.getString(lanColumnIndex);
                        track.setLan(lan);
                        tracks.add(track);
                    }
                    // The list is complete when returned; finally closes the cursor on the way
                    // out, as in case 0.
                    return tracks;
                } finally {
                    // Reached on success and on failure; an exception from a lookup or setter
                    // propagates to the caller of call() after the cursor is closed.
                    cursor.close();
                }

            }
            // Delegates to the shared list mapper. The result is a list, possibly empty.
            case 2: {
                // readTrackList uses this same instance's dao and sqlQuery, and its own finally
                // has closed the cursor by the time this return hands the list back.
                return readTrackList();

            }
            // Single Track or null, so callers of this kind must handle null.
            case 3: {
                // The declared type is Object, so a caller expecting kind 3 has to cast to Track
                // and check for null before using the result.
                return readFirstTrack();

            }
            // Kind 4 is the only branch that returns a boxed number instead of Track data, so
            // callers must cast the Object result to Integer.
            case 4: {
                // single integer read from the first column of the first row
                Cursor cursor = androidx.room.util.DBUtil.query((AudioDataBase_Impl) this.dao.database, this.sqlQuery, false, null);
                // The try starts right after the cursor is obtained, so the cursor is closed
                // whichever way the block exits.
                try {
                    // Null both when there is no row and when column 0 holds SQL NULL. The result
                    // alone cannot tell those two cases apart.
                    Integer valueOf = null;
                    // Column 0 is read by position, not by name, so the query's first selected
                    // column must be the integer. Rows after the first are ignored. isNull is
                    // checked before getInt so a NULL is not turned into a number.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        // Example: a first row holding 7 in column 0 returns Integer 7, and one
                        // holding 0 returns Integer 0, which stays distinct from the null returned
                        // for no row or a NULL value.
                        valueOf = Integer.valueOf(cursor.getInt(0));
                    }
                    // valueOf is fixed before finally runs, so closing the cursor does not change
                    // the returned value.
                    return valueOf;
                } finally {
                    // The cursor is closed even when getInt throws.
                    cursor.close();
                }
            }
            // Reached by every queryKind other than 0 to 4, including negative values. It maps
            // rows like readTrackList, so an unexpected kind still returns a list instead of
            // failing.
            default: {
                // The cursor is closed in finally, as in every other branch.
                Cursor cursor = androidx.room.util.DBUtil.query((AudioDataBase_Impl) this.dao.database, this.sqlQuery, false, null);
                // As in the other list branches, this try covers the lookups and the loop, so any
                // failure still closes the cursor.
                try {
                    // The default branch expects the same 26 named columns as the Track mappers,
                    // so a query shaped for kind 4, a single integer column, fails here with a
                    // missing-column exception if it was constructed with an unlisted kind.
                    int rowIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
                    int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int albumIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
                    int orderNumberIntColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNumberInt");
                    int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int albumTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_title");
                    int albumDetailTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_detail_title");
                    int durationColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int sizeLowColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size_low");
                    int sizeHighColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size_high");
                    int lowUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lowUrl");
                    int highUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "high_url");
                    int downloadQualityColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadQuality");
                    int shareColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share");
                    int videoIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
                    int lastModifiedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
                    int hymnAlbumColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hymn_album");
                    int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int offlineTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offlineTitle");
                    int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int offlineNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offline_name");
                    int downloadedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                    int renewMarkColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "renew_mark");
                    int lrcRenewColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lrc_renew");
                    int deleteMarkColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delete_mark");
                    int lanColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lan");
                    // Example: queryKind 7 with a 5-row result returns a list of 5 Tracks here,
                    // just as kind 0 would.
                    ArrayList tracks = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Track track = new Track();
                        String rowId = cursor.isNull(rowIdColumnIndex) ? null : cursor.getString(rowIdColumnIndex);
                        track.setRowId(rowId);
                        String id = cursor.isNull(idColumnIndex) ? null : cursor.getString(idColumnIndex);
                        track.setId(id);
                        String albumId = cursor.isNull(albumIdColumnIndex) ? null : cursor.getString(albumIdColumnIndex);
                        track.setAlbumId(albumId);
                        int orderNumberInt = cursor.getInt(orderNumberIntColumnIndex);
                        track.setOrderNumberInt(orderNumberInt);
                        String title = cursor.isNull(titleColumnIndex) ? null : cursor.getString(titleColumnIndex);
                        track.setTitle(title);
                        String albumTitle = cursor.isNull(albumTitleColumnIndex) ? null : cursor.getString(albumTitleColumnIndex);
                        track.setAlbumTitle(albumTitle);
                        String albumDetailTitle = cursor.isNull(albumDetailTitleColumnIndex) ? null : cursor.getString(albumDetailTitleColumnIndex);
                        track.setAlbumDetailTitle(albumDetailTitle);
                        long duration = cursor.getLong(durationColumnIndex);
                        track.setDuration(duration);
                        long sizeLow = cursor.getLong(sizeLowColumnIndex);
                        track.setSizeLow(sizeLow);
                        long sizeHigh = cursor.getLong(sizeHighColumnIndex);
                        track.setSizeHigh(sizeHigh);
                        String lowUrl = cursor.isNull(lowUrlColumnIndex) ? null : cursor.getString(lowUrlColumnIndex);
                        track.setLowUrl(lowUrl);
                        String highUrl = cursor.isNull(highUrlColumnIndex) ? null : cursor.getString(highUrlColumnIndex);
                        track.setHighUrl(highUrl);
                        int downloadQuality = cursor.getInt(downloadQualityColumnIndex);
                        track.setDownloadQuality(downloadQuality);
                        String share = cursor.isNull(shareColumnIndex) ? null : cursor.getString(shareColumnIndex);
                        track.setShare(share);
                        String videoId = cursor.isNull(videoIdColumnIndex) ? null : cursor.getString(videoIdColumnIndex);
                        track.setVideoId(videoId);
                        long lastModified = cursor.getLong(lastModifiedColumnIndex);
                        track.setLastModified(lastModified);
                        String hymnAlbum = cursor.isNull(hymnAlbumColumnIndex) ? null : cursor.getString(hymnAlbumColumnIndex);
                        track.setHymnAlbum(hymnAlbum);
                        String type = cursor.isNull(typeColumnIndex) ? null : cursor.getString(typeColumnIndex);
                        track.setType(type);
                        String offlineTitle = cursor.isNull(offlineTitleColumnIndex) ? null : cursor.getString(offlineTitleColumnIndex);
                        track.setOfflineTitle(offlineTitle);
                        String name = cursor.isNull(nameColumnIndex) ? null : cursor.getString(nameColumnIndex);
                        track.setName(name);
                        String offlineName = cursor.isNull(offlineNameColumnIndex) ? null : cursor.getString(offlineNameColumnIndex);
                        track.setOfflineName(offlineName);
                        int downloaded = cursor.getInt(downloadedColumnIndex);
                        track.setDownloaded(downloaded);
                        int renewMark = cursor.getInt(renewMarkColumnIndex);
                        track.setRenewMark(renewMark);
                        int lrcRenew = cursor.getInt(lrcRenewColumnIndex);
                        track.setLrcRenew(lrcRenew);
                        int deleteMark = cursor.getInt(deleteMarkColumnIndex);
                        track.setDeleteMark(deleteMark);
                        String lan = cursor.isNull(lanColumnIndex) ? null : cursor.getString(lanColumnIndex);
                        track.setLan(lan);
                        // Rows are appended in cursor order with no filtering, so the list length
                        // equals the row count of the result.
                        tracks.add(track);
                    }
                    // Last return in the switch; every branch of call() returns, so control never
                    // reaches the end of the method without a value.
                    return tracks;
                } finally {
                    // Closed after the list is built and before the caller gets it, matching every
                    // other cursor in this class.
                    cursor.close();
                }

            }
        }
    }


    /**
     * Releases sqlQuery when this object is finalized, the same way for every kind. The JVM gives
     * no guarantee when, or whether, finalize runs, so releasing the query is tied to garbage
     * collection of this callable and not to call(). Once released, a RoomSQLiteQuery goes back to
     * Room's shared pool and must not be used through this instance again.
     */
    @Override
    public final void finalize() {
        // Every branch does the same release, so the outcome does not depend on queryKind.
        switch (queryKind) {
            case 0: {
                // This is the one place in the class where release() is called; call() itself
                // never gives the query up.
                this.sqlQuery.release();

                // Without this break, case 0 would fall into case 1 and call release() a second
                // time on the same query.
                break;

            }
            case 1: {
                // Same release as every other branch; the kind has no influence on what
                // finalization does.
                this.sqlQuery.release();

                // Each break keeps release() to a single call per finalization.
                break;

            }
            case 2: {
                // Kind 2's query is the one readTrackList used; it is released here only, not at
                // the end of readTrackList.
                this.sqlQuery.release();

                break;

            }
            case 3: {
                // Kind 3's query, used by readFirstTrack, is released here, not when
                // readFirstTrack closes its cursor.
                this.sqlQuery.release();

                break;

            }
            case 4: {
                // Kind 4's query is released here; an Integer already returned by call() is
                // unaffected, since it holds only the number that was read.
                this.sqlQuery.release();
                break;

            }
            // Catches any kind outside 0 to 4, matching the default branch of call(). It needs no
            // break because it is the last branch.
            default: {
                // Any exception thrown from release() during finalization, such as one caused by a
                // null sqlQuery, is ignored by the JVM's finalizer and ends finalization of this
                // object.
                this.sqlQuery.release();

            }
        }
    }
}
