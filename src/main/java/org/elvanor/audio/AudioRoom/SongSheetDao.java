/*
 * Gives access to the SongSheet table: insert and update each hand one sheet to an adapter inside
 * its own transaction, and findById maps the first row matching an id into a SongSheet or returns
 * null. The constructor builds every adapter and shared statement against the same database. __db
 * holds that database as a plain Object, and each method casts it back before use.
 */
package org.elvanor.audio.AudioRoom;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.dao.MultiEntityDeleteUpdateAdapter;
import app.dao.MultiEntityInsertionAdapter;
import app.dao.UpdateStatement;
import app.room.cursor.ViewHelpers;
import androidx.room.util.DBUtil;

import org.elvanor.arch.api.entity.SongSheet;

public final class SongSheetDao {
    /**
     * Typed as Object; getDatabase and each method cast it, so it must hold an AudioDataBase_Impl.
     */
    public Object __db;

    /** The audio database of the Room DAO role (getDatabase(), read as `database` from Kotlin). */
    public RoomDatabase getDatabase() {
        return (RoomDatabase) __db;
    }
    public Object __insertionAdapterOfSongSheet;
    public Object __deletionAdapterOfSongSheet;
    public Object __updateAdapterOfSongSheet;
    public Object __preparedStmtOfClearSheet;
    public Object __preparedStmtOfResetSheet;
    public Object __preparedStmtOfDeleteAll;

    public SongSheetDao(AudioDataBase_Impl _db) {
        __db = _db;
        __insertionAdapterOfSongSheet = new MultiEntityInsertionAdapter(_db, 19);
        __deletionAdapterOfSongSheet = new MultiEntityDeleteUpdateAdapter(_db, 20);
        __updateAdapterOfSongSheet = new MultiEntityDeleteUpdateAdapter(_db, 21);
        __preparedStmtOfClearSheet = new UpdateStatement(_db, 28);
        __preparedStmtOfResetSheet = new UpdateStatement(_db, 29);
        // Kind 0 of SongSheetAndTrackStatement, which deletes SongSheet rows whose id does not
        // match the bound pattern.
        __preparedStmtOfDeleteAll = new SongSheetAndTrackStatement(_db, 0);
    }

    public void insert(SongSheet sheet) {
        RoomDatabase db = (AudioDataBase_Impl) __db;
        // Room's check that this blocking call is not made inside a suspending transaction; it
        // runs before the transaction opens.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((MultiEntityInsertionAdapter) __insertionAdapterOfSongSheet).insert(sheet);
            db.setTransactionSuccessful();
        } finally {
            // Runs in finally, so when the adapter throws, setTransactionSuccessful is skipped and
            // this rolls the insert back.
            db.endTransaction();
        }
    }

    /**
     * Uses the same transaction pattern as insert, so an update that throws is rolled back.
     */
    public void update(SongSheet sheet) {
        RoomDatabase db = (AudioDataBase_Impl) __db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((MultiEntityDeleteUpdateAdapter) __updateAdapterOfSongSheet).handle(sheet);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public SongSheet findById(String id) {
        final String _sql = "select * from SongSheet where id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as NULL, and id=NULL is never true in SQL, so the query then finds no
        // row and the method returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        RoomDatabase db = (AudioDataBase_Impl) __db;
        db.assertNotSuspendingTransaction();
        // The cursor is returned as is, with no copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read.
            final int _cursorIndexOfId = ViewHelpers.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = ViewHelpers.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfOrderNumber = ViewHelpers.getColumnIndexOrThrow(_cursor, "orderNumber");
            final int _cursorIndexOfStatus = ViewHelpers.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLan = ViewHelpers.getColumnIndexOrThrow(_cursor, "lan");
            final SongSheet _result;
            // Only the first row is used; if several rows share the id, the rest are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final int _tmpOrderNumber;
                // orderNumber and status are read without a null check, so a NULL in either column
                // comes back from Android's SQLite cursor as 0.
                _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final String _tmpLan;
                if (_cursor.isNull(_cursorIndexOfLan)) {
                    _tmpLan = null;
                } else {
                    _tmpLan = _cursor.getString(_cursorIndexOfLan);
                }
                _result = new SongSheet(_tmpId, _tmpTitle, _tmpOrderNumber, _tmpStatus, _tmpLan);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path, including exceptions; release returns the query object to Room's
            // pool, so _statement must not be touched afterwards.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Leaves every field null, so the methods above work only on an instance built by the other
     * constructor.
     */
    public SongSheetDao() {}
}
