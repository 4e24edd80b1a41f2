/*
 * Supplies the SQL text for a reusable Room statement chosen by statementKind, so one class covers
 * several updates and deletes. Callers bind the ? parameters in the order they appear.
 */
package org.elvanor.more.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserSharedStatement extends SharedSQLiteStatement {
    // Selects which SQL statement this instance provides.
    public final int statementKind;

    public UserSharedStatement(RoomDatabase database, int statementKind) {
        super(database);
        this.statementKind = statementKind;
    }

    @Override
    public final String createQuery() {
        // Kind 0 has no where clause, so it sets pwd on every user row. Any kind other than 0 to 5
        // falls through to the delete of all video_playlist rows.
        switch (this.statementKind) {
            case 0:
                return "update user set pwd = ?";
            case 1:
                return "update user set insider = \"\" where user_id=?";
            case 2:
                return "update user_message set status = ? where id = ?";
            case 3:
                return "delete from user_message where user_id=?";
            case 4:
                return "delete from video_playlist where status = 2;";
            case 5:
                return "update video_playlist set status = 0 where status != 0;";
            default:
                return "delete from video_playlist";
        }
    }
}
