/*
 * Supplies the SQL text for shared Room prepared statements over the SongSheet, SongSheetList,
 * Track and user tables, picking one fixed string per instance from the kind passed at
 * construction. Room's SharedSQLiteStatement calls createQuery when it compiles the statement, so
 * kind fixes the SQL an instance hands out for its whole life. Callers bind the ? placeholders
 * left to right before executing.
 */
package org.elvanor.audio.AudioRoom;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SongSheetAndTrackStatement extends SharedSQLiteStatement {
    // Selects which statement this instance prepares.
    public final int kind;

    /**
     * The database goes to the superclass, which compiles the statement lazily; createQuery reads
     * kind only at that point, after this constructor has assigned it.
     */
    public SongSheetAndTrackStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Kinds 0 to 28 each map to one string, and any other value, negative ones included, takes
        // the default. For example, kind 9 expects four bindings in order: lrc_renew, renew_mark,
        // delete_mark, then row_id.
        switch (kind) {
            case 0:
                // The single argument is a LIKE pattern, negated, so only SongSheet rows whose id
                // matches it survive; SQLite's LIKE ignores ASCII case.
                return "delete from SongSheet where id not like ?";
            case 1:
                return "delete from SongSheetList where sheetId=?";
            case 2:
                return "delete from SongSheetList where sheetId=? and trackId=? and status =1";
            case 3:
                // Cases 3 and 4 touch only rows already in the status they test for, 1 and 0
                // respectively, so running either one twice changes nothing the second time.
                return "update SongSheetList set status = 0 where sheetId=? and trackId=? and status =1";
            case 4:
                return "update SongSheetList set status = 2 where sheetId=? and trackId=? and status =0";
            case 5:
                return "update SongSheetList set status = 0";
            case 6:
                return "delete from SongSheetList where status = 2";
            case 7:
                return "delete from SongSheetList";
            case 8:
                return "delete from SongSheetList where trackId=?";
            case 9:
                return "UPDATE Track SET lrc_renew=?,renew_mark=?,delete_mark=? WHERE row_id=?";
            case 10:
                return "UPDATE Track SET lrc_renew=?,renew_mark=?,delete_mark=?,downloaded =0 WHERE row_id=?";
            case 11:
                // Seventeen placeholders, bound in order from albumId through downloaded, with
                // row_id last; delete_mark is set to 0 in the SQL and takes no binding.
                return "UPDATE Track SET albumId=?,title=?,album_title=?,name=?,type=?,duration=?,lowUrl=?,high_url=?,size_low=?,size_high=?,hymn_album=?,share=?,videoId=?,lastModified=?,orderNumberInt=?,delete_mark=0,downloaded=? Where row_id =?";
            case 12:
                return "UPDATE Track set album_title =? where albumId =? and lan =?";
            case 13:
                return "UPDATE Track set offlineTitle=? where row_id=?";
            case 14:
                return "UPDATE Track set downloaded = ?,downloadQuality = ?,offlineTitle=?,offline_name=? where row_id=?";
            case 15:
                return "UPDATE Track set downloaded = ? where row_id=?";
            case 16:
                return "update Track set delete_mark =?,downloaded=? where row_id=?";
            case 17:
                // Limited to one lan: a row is deleted when delete_mark is 2, or when delete_mark
                // is 1 and downloaded is 0 or 4.
                return "delete from Track where lan=? and (delete_mark == 2 or (delete_mark == 1 and (downloaded == 0 or downloaded == 4)))";
            case 18:
                return "update Track set downloaded = 3 where downloaded ==2 and renew_mark == 1 and lan=?";
            case 19:
                return "update Track set album_detail_title =? where albumId =? and lan =?";
            case 20:
                return "delete from Track where row_id=?";
            case 21:
                return "delete from Track where row_id=? and (downloaded = 0 or downloaded = 4)";
            case 22:
                return "delete from track where downloaded = 0 and delete_mark > 0";
            case 23:
                return "UPDATE Track SET lrc_renew=? WHERE row_id=?";
            case 24:
                return "UPDATE Track SET renew_mark=? WHERE row_id=?";
            case 25:
                return "update user set status = 3, insider = ? where user_id = ?";
            case 26:
                return "update user set status = ?";
            case 27:
                return "update user set client_id = ?";
            case 28:
                return "update user set avatar = ?";
            default:
                return "update user set recovery_email = ?";
        }
    }
}
