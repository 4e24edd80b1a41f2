/*
 * Runs one bound Room query each time it is called and turns the cursor into either a single
 * Integer or a list of Track objects, chosen by kind. The database is read from the owning
 * SongSheetDao2's __db field at call time. call never releases the query, so the same query and
 * bindings can run on every call. The query goes back to Room's pool only when finalize runs on
 * this object.
 */
package org.elvanor.audio.AudioRoom;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.room.cursor.ViewHelpers;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.elvanor.arch.api.entity.Track;

/**
 * A raw Callable: call returns Object, so callers cast the result to Integer or to a list of Track
 * according to the kind they chose.
 */
public final class TrackListAndCountQuery implements Callable {
    // Kind 0 reads a single count, any other kind reads a list of tracks.
    public final int kind;
    /**
     * Only its __db field is used, cast to AudioDataBase_Impl.
     */
    public final SongSheetDao2 dao;
    /**
     * Must already have its arguments bound; this class binds nothing.
     */
    public final RoomSQLiteQuery query;

    public TrackListAndCountQuery(SongSheetDao2 songSheetDao2, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.dao = songSheetDao2;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                Integer num;
                // Opened fresh on each call, uncopied and without a cancellation signal.
                Cursor query2 = DBUtil.query((AudioDataBase_Impl) this.dao.__db, this.query, false, null);
                try {
                    // Only the first column of the first row counts: an empty result or a NULL
                    // there gives null, and a stored 5 gives Integer 5.
                    if (!query2.moveToFirst() || query2.isNull(0)) {
                        num = null;
                    } else {
                        num = Integer.valueOf(query2.getInt(0));
                    }
                    return num;
                } finally {
                    // Closed on every path, whether the block returns or throws.
                    query2.close();
                }
            }
            default: {
                // Every kind other than 0 takes this branch, so kind 1 and kind -3 behave the
                // same.
                Cursor query2 = DBUtil.query((AudioDataBase_Impl) this.dao.__db, this.query, false, null);
                try {
                    // All 26 column positions are resolved by name once, before the loop, so each
                    // per-row read below is a plain index lookup.
                    int columnIndexOrThrow = ViewHelpers.getColumnIndexOrThrow(query2, "row_id");
                    int columnIndexOrThrow2 = ViewHelpers.getColumnIndexOrThrow(query2, "id");
                    int columnIndexOrThrow3 = ViewHelpers.getColumnIndexOrThrow(query2, "albumId");
                    int columnIndexOrThrow4 = ViewHelpers.getColumnIndexOrThrow(query2, "orderNumberInt");
                    int columnIndexOrThrow5 = ViewHelpers.getColumnIndexOrThrow(query2, "title");
                    int columnIndexOrThrow6 = ViewHelpers.getColumnIndexOrThrow(query2, "album_title");
                    int columnIndexOrThrow7 = ViewHelpers.getColumnIndexOrThrow(query2, "album_detail_title");
                    int columnIndexOrThrow8 = ViewHelpers.getColumnIndexOrThrow(query2, "duration");
                    int columnIndexOrThrow9 = ViewHelpers.getColumnIndexOrThrow(query2, "size_low");
                    int columnIndexOrThrow10 = ViewHelpers.getColumnIndexOrThrow(query2, "size_high");
                    int columnIndexOrThrow11 = ViewHelpers.getColumnIndexOrThrow(query2, "lowUrl");
                    int columnIndexOrThrow12 = ViewHelpers.getColumnIndexOrThrow(query2, "high_url");
                    int columnIndexOrThrow13 = ViewHelpers.getColumnIndexOrThrow(query2, "downloadQuality");
                    int columnIndexOrThrow14 = ViewHelpers.getColumnIndexOrThrow(query2, "share");
                    int columnIndexOrThrow15 = ViewHelpers.getColumnIndexOrThrow(query2, "videoId");
                    int columnIndexOrThrow16 = ViewHelpers.getColumnIndexOrThrow(query2, "lastModified");
                    int columnIndexOrThrow17 = ViewHelpers.getColumnIndexOrThrow(query2, "hymn_album");
                    int columnIndexOrThrow18 = ViewHelpers.getColumnIndexOrThrow(query2, "type");
                    int columnIndexOrThrow19 = ViewHelpers.getColumnIndexOrThrow(query2, "offlineTitle");
                    int columnIndexOrThrow20 = ViewHelpers.getColumnIndexOrThrow(query2, "name");
                    int columnIndexOrThrow21 = ViewHelpers.getColumnIndexOrThrow(query2, "offline_name");
                    int columnIndexOrThrow22 = ViewHelpers.getColumnIndexOrThrow(query2, "downloaded");
                    int columnIndexOrThrow23 = ViewHelpers.getColumnIndexOrThrow(query2, "renew_mark");
                    int columnIndexOrThrow24 = ViewHelpers.getColumnIndexOrThrow(query2, "lrc_renew");
                    int columnIndexOrThrow25 = ViewHelpers.getColumnIndexOrThrow(query2, "delete_mark");
                    int columnIndexOrThrow26 = ViewHelpers.getColumnIndexOrThrow(query2, "lan");
                    // Sized to the row count up front; zero rows yield an empty list, never null.
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once, in query order.
                    while (query2.moveToNext()) {
                        Track track = new Track();
                        // Text columns check isNull first, so a NULL becomes null in the Track.
                        track.setRowId(query2.isNull(columnIndexOrThrow) ? null : query2.getString(columnIndexOrThrow));
                        track.setId(query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2));
                        track.setAlbumId(query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3));
                        // Numeric columns skip the null check, so a NULL here reads as 0.
                        track.setOrderNumberInt(query2.getInt(columnIndexOrThrow4));
                        track.setTitle(query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5));
                        track.setAlbumTitle(query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6));
                        track.setAlbumDetailTitle(query2.isNull(columnIndexOrThrow7) ? null : query2.getString(columnIndexOrThrow7));
                        // duration, both sizes and lastModified are read as long; the other
                        // numbers are read as int.
                        track.setDuration(query2.getLong(columnIndexOrThrow8));
                        track.setSizeLow(query2.getLong(columnIndexOrThrow9));
                        track.setSizeHigh(query2.getLong(columnIndexOrThrow10));
                        track.setLowUrl(query2.isNull(columnIndexOrThrow11) ? null : query2.getString(columnIndexOrThrow11));
                        track.setHighUrl(query2.isNull(columnIndexOrThrow12) ? null : query2.getString(columnIndexOrThrow12));
                        track.setDownloadQuality(query2.getInt(columnIndexOrThrow13));
                        track.setShare(query2.isNull(columnIndexOrThrow14) ? null : query2.getString(columnIndexOrThrow14));
                        track.setVideoId(query2.isNull(columnIndexOrThrow15) ? null : query2.getString(columnIndexOrThrow15));
                        track.setLastModified(query2.getLong(columnIndexOrThrow16));
                        track.setHymnAlbum(query2.isNull(columnIndexOrThrow17) ? null : query2.getString(columnIndexOrThrow17));
                        track.setType(query2.isNull(columnIndexOrThrow18) ? null : query2.getString(columnIndexOrThrow18));
                        track.setOfflineTitle(query2.isNull(columnIndexOrThrow19) ? null : query2.getString(columnIndexOrThrow19));
                        track.setName(query2.isNull(columnIndexOrThrow20) ? null : query2.getString(columnIndexOrThrow20));
                        track.setOfflineName(query2.isNull(columnIndexOrThrow21) ? null : query2.getString(columnIndexOrThrow21));
                        // downloaded, renew_mark, lrc_renew and delete_mark are copied unchanged
                        // as ints, with no range check.
                        track.setDownloaded(query2.getInt(columnIndexOrThrow22));
                        track.setRenewMark(query2.getInt(columnIndexOrThrow23));
                        track.setLrcRenew(query2.getInt(columnIndexOrThrow24));
                        track.setDeleteMark(query2.getInt(columnIndexOrThrow25));
                        track.setLan(query2.isNull(columnIndexOrThrow26) ? null : query2.getString(columnIndexOrThrow26));
                        // Tracks keep the cursor's row order.
                        arrayList.add(track);
                    }
                    // The list is complete before the finally block closes the cursor.
                    return arrayList;
                } finally {
                    query2.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        // Both branches release the query, whatever the kind, handing it back to Room's pool.
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }
}
