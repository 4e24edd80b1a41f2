/*
 * Runs a bound Room query against the database held by a RecentPlayDao and copies every row into a
 * Track, returning the Tracks as a list in cursor order. Both values of kind, 0 and anything else,
 * run the same mapping code over the same 26 columns, so kind does not change the result. The
 * query stays bound and unreleased between calls, so call can run repeatedly. The query is
 * released back to Room's pool only from finalize.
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
 * Implements the raw Callable, so call's result is typed Object and callers cast it to a list of
 * Track.
 */
public final class TrackListQuery implements Callable {
    // Both kinds read the query result into the same list of tracks.
    public final int kind;
    /**
     * call reads only __db from it and casts that to AudioDataBase_Impl, so the DAO must hold that
     * type by the time call runs.
     */
    public final RecentPlayDao dao;
    /**
     * Arrives with its arguments already bound; nothing here binds or clears them.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores its three arguments and does no database work; the query first runs in call.
     */
    public TrackListQuery(RecentPlayDao recentPlayDao, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.dao = recentPlayDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // Shared by both branches to carry the id column's value; it is reassigned for each row
        // before setId reads it.
        String str;
        switch (this.kind) {
            case 0: {
                // A new cursor each time call runs, taken straight from the database with no copy
                // and no cancellation signal.
                Cursor query2 = DBUtil.query((AudioDataBase_Impl) this.dao.__db, this.query, false, null);
                try {
                    // Positions for all 26 columns are looked up by name here, once per call, so
                    // the row loop below reads by index only.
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
                    // i is the lan column's position, read at the end of each row.
                    int i = columnIndexOrThrow26;
                    // Capacity equals the row count, so the list does not grow while filling; an
                    // empty result returns an empty list.
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    // Starting before the first row, the cursor visits each row once, and the loop
                    // ends when moveToNext returns false after the last row.
                    while (query2.moveToNext()) {
                        // A new Track per row, so no Track in the list is shared with another.
                        Track track = new Track();
                        track.setRowId(query2.isNull(columnIndexOrThrow) ? null : query2.getString(columnIndexOrThrow));
                        // The id column follows the same rule as the other text columns: a NULL in
                        // the row becomes null in the Track.
                        if (query2.isNull(columnIndexOrThrow2)) {
                            str = null;
                        } else {
                            str = query2.getString(columnIndexOrThrow2);
                        }
                        track.setId(str);
                        track.setAlbumId(query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3));
                        // orderNumberInt is read with getInt and no null check, so a NULL comes
                        // through as 0.
                        track.setOrderNumberInt(query2.getInt(columnIndexOrThrow4));
                        track.setTitle(query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5));
                        track.setAlbumTitle(query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6));
                        track.setAlbumDetailTitle(query2.isNull(columnIndexOrThrow7) ? null : query2.getString(columnIndexOrThrow7));
                        // duration, size_low, size_high and, further down, lastModified use
                        // getLong, so values beyond the int range keep their full size.
                        track.setDuration(query2.getLong(columnIndexOrThrow8));
                        track.setSizeLow(query2.getLong(columnIndexOrThrow9));
                        track.setSizeHigh(query2.getLong(columnIndexOrThrow10));
                        track.setLowUrl(query2.isNull(columnIndexOrThrow11) ? null : query2.getString(columnIndexOrThrow11));
                        track.setHighUrl(query2.isNull(columnIndexOrThrow12) ? null : query2.getString(columnIndexOrThrow12));
                        // downloadQuality is copied as an int with no range check.
                        track.setDownloadQuality(query2.getInt(columnIndexOrThrow13));
                        track.setShare(query2.isNull(columnIndexOrThrow14) ? null : query2.getString(columnIndexOrThrow14));
                        track.setVideoId(query2.isNull(columnIndexOrThrow15) ? null : query2.getString(columnIndexOrThrow15));
                        track.setLastModified(query2.getLong(columnIndexOrThrow16));
                        track.setHymnAlbum(query2.isNull(columnIndexOrThrow17) ? null : query2.getString(columnIndexOrThrow17));
                        track.setType(query2.isNull(columnIndexOrThrow18) ? null : query2.getString(columnIndexOrThrow18));
                        track.setOfflineTitle(query2.isNull(columnIndexOrThrow19) ? null : query2.getString(columnIndexOrThrow19));
                        track.setName(query2.isNull(columnIndexOrThrow20) ? null : query2.getString(columnIndexOrThrow20));
                        track.setOfflineName(query2.isNull(columnIndexOrThrow21) ? null : query2.getString(columnIndexOrThrow21));
                        // The four ints downloaded, renew_mark, lrc_renew and delete_mark are
                        // copied as stored; a NULL in any of them becomes 0.
                        track.setDownloaded(query2.getInt(columnIndexOrThrow22));
                        track.setRenewMark(query2.getInt(columnIndexOrThrow23));
                        track.setLrcRenew(query2.getInt(columnIndexOrThrow24));
                        track.setDeleteMark(query2.getInt(columnIndexOrThrow25));
                        // lan is read through i, and a NULL stays null.
                        track.setLan(query2.isNull(i) ? null : query2.getString(i));
                        // Appended in cursor order, so the list follows the query's ORDER BY if it
                        // has one.
                        arrayList.add(track);
                    }
                    // The list is fully built before finally closes the cursor, so the returned
                    // list does not depend on the closed cursor.
                    return arrayList;
                } finally {
                    // Closes the cursor on every exit; the query itself stays unreleased for later
                    // calls.
                    query2.close();
                }
            }
            default: {
                // Any kind other than 0 lands here, for example 1 or -1. From this line on the
                // steps match kind 0 exactly, so both kinds produce equal lists for the same data.
                Cursor query2 = DBUtil.query((AudioDataBase_Impl) this.dao.__db, this.query, false, null);
                try {
                    // Column positions are fetched again for this branch, once per call, before
                    // the loop.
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
                    // The lan position is kept in i here too and used as the last read in each
                    // row.
                    int i = columnIndexOrThrow26;
                    // Presized from getCount; a query with no rows gives back an empty list, never
                    // null.
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    // Each pass of moveToNext advances one row, stopping after the last.
                    while (query2.moveToNext()) {
                        Track track = new Track();
                        // row_id is read as text and checked for NULL, like every text column.
                        track.setRowId(query2.isNull(columnIndexOrThrow) ? null : query2.getString(columnIndexOrThrow));
                        // str carries the id and is reassigned on each row, so no value carries
                        // over from one row into the next.
                        if (query2.isNull(columnIndexOrThrow2)) {
                            str = null;
                        } else {
                            str = query2.getString(columnIndexOrThrow2);
                        }
                        track.setId(str);
                        track.setAlbumId(query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3));
                        // Integer and long columns are read without isNull, so a NULL row value
                        // yields 0.
                        track.setOrderNumberInt(query2.getInt(columnIndexOrThrow4));
                        track.setTitle(query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5));
                        track.setAlbumTitle(query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6));
                        track.setAlbumDetailTitle(query2.isNull(columnIndexOrThrow7) ? null : query2.getString(columnIndexOrThrow7));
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
                        // downloaded, renew_mark, lrc_renew and delete_mark go into the Track as
                        // raw ints.
                        track.setDownloaded(query2.getInt(columnIndexOrThrow22));
                        track.setRenewMark(query2.getInt(columnIndexOrThrow23));
                        track.setLrcRenew(query2.getInt(columnIndexOrThrow24));
                        track.setDeleteMark(query2.getInt(columnIndexOrThrow25));
                        track.setLan(query2.isNull(i) ? null : query2.getString(i));
                        // Each new Track is appended, keeping the cursor's order.
                        arrayList.add(track);
                    }
                    return arrayList;
                } finally {
                    // Closed in finally whether the loop completes or a read throws.
                    query2.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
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
