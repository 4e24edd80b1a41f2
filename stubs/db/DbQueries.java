package db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/** Room's query runner (DBUtil.query) under the name the app's note-label DAO (app.dao.NoteLabelRepository) calls: the cursor as is, no copy, no cancel. */
public final class DbQueries {
    private DbQueries() {
    }

    public static Cursor query(RoomDatabase database, SupportSQLiteQuery query) {
        return DBUtil.query(database, query, false, null);
    }
}
