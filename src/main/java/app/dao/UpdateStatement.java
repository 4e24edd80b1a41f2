/*
 * Supplies Room with one fixed SQL write per instance, chosen by the integer passed at
 * construction. Room's shared statement asks createQuery for the SQL text, and callers bind the
 * placeholders before executing the statement.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStatement extends SharedSQLiteStatement {
    // Selects which fixed SQL statement this instance prepares.
    public final int statementId;

    /**
     * The id is final, so an instance always produces the same SQL for every call to createQuery.
     */
    public UpdateStatement(RoomDatabase database, int statementId) {
        super(database);
        this.statementId = statementId;
    }

    /**
     * Ids 0 through 28 each map to one statement; any other value, including negatives, falls to
     * the default. Placeholders are numbered left to right, so for id 10 index 1 is renewMark, 2
     * is deleteMark and 3 is rowId.
     */
    @Override
    public final String createQuery() {
        switch (this.statementId) {
            case 0:
                return "update plan_reminder set is_on = ? where id = ?";
            case 1:
                return "update plan_reminder set is_on = ?";
            case 2:
                return "update plan_reminder set is_on = 0 where id=? and is_repeated = 0";
            case 3:
                return "update Album set version = ? where `rowId` = ?";
            case 4:
                return "update Album set version= '-1' where rowId=?";
            case 5:
                return "update Album set needUpdate = 0 where rowId=?";
            // Eleven placeholders: ten for the SET list and the eleventh for the WHERE rowId.
            case 6:
                return "update Album set `rowId`=?,'id'=?,title=?,imageUrl=?,'detailTitle'=?,category=?,'orderNumber'=?,lan=?,count=?,chapter=? where `rowId`=?";
            case 7:
                return "update Album set title=? where rowId=?";
            case 8:
                return "update Album set detailTitle=? where rowId=?";
            case 9:
                return "update Album set renewMark = 0 where rowId =?";
            case 10:
                return "update Album set renewMark = ?, deleteMark = ? where `rowId` = ?";
            case 11:
                return "DELETE FROM AlbumImage WHERE row_id=?";
            case 12:
                return "DELETE FROM AudioPlaylist where lan=?";
            case 13:
                return "update AudioTheme set renewMark = 0";
            case 14:
                return "delete from AudioTheme";
            case 15:
                return "update AudioTheme set number=?, picName=?,picNameH=?,downloadUrl=?,downloadUrlLand=?,genre=?,deleteMark=? where id=?";
            case 16:
                return "update AudioTheme set selected=? where id=?";
            case 17:
                return "update AudioTheme set deleteMark=? where id=?";
            case 18:
                return "delete from AudioTheme where deleteMark = 2 and selected = 0";
            case 19:
                return "update AudioTheme set selected= 0";
            case 20:
                return "update AudioTheme set genre = 0 where id = ?";
            case 21:
                return "update AudioTheme set renewMark = ? where id =?";
            case 22:
                return "delete from CollectTrack";
            case 23:
                return "update CollectTrack set needSync = 0";
            case 24:
                return "delete from DownloadJob where downloadId =?";
            case 25:
                return "delete from DownloadJob";
            // Ids 22, 25 and 14 have no WHERE clause and clear the whole table.
            case 26:
                // Two parameters: rows whose row value is below the first and whose lan equals the
                // second are removed.
                return "delete from RecentPlayTrack where `row` < ? and lan=?";
            case 27:
                return "delete from RecentPlayTrack where trackId=?";
            case 28:
                return "delete from SongSheet where status = 2";
            // Resets status on every SongSheet row; it takes no parameters.
            default:
                return "update SongSheet set status = 0 ";
        }
    }
}
