/*
 * Room-style data access for the user_allow_sync table. getAllowSync reads one integer column
 * through a pooled query. saveAllowSync writes a row through the shared insertion adapter inside a
 * transaction on the UserDb_Impl passed in.
 */
package org.elvanor.more.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.dao.MultiEntityInsertionAdapter;

import org.elvanor.more.entity.UserAllowSync;

public final class UserAllowSyncDaoImpl implements UserAllowSyncDao {
    public final UserDb_Impl db;
    public final MultiEntityInsertionAdapter insertionAdapter;

    public UserAllowSyncDaoImpl(UserDb_Impl db) {
        this.db = db;
        this.insertionAdapter = new MultiEntityInsertionAdapter(db, 23);
    }

    @Override
    public int getAllowSync(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select allow_sync from user_allow_sync where user_id =? ", 1);
        query.bindString(1, userId);
        RoomDatabase database = db;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // A user with no row reads as 0, the same as a stored 0. Only the first row is read.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // The cursor is closed and the pooled query handed back even when reading throws, and
            // the query must not be used after release.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void saveAllowSync(UserAllowSync userAllowSync) {
        RoomDatabase database = db;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(userAllowSync);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
