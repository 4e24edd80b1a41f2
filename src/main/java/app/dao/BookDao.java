package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.elvanor.arch.api.model.Bookmark;
import org.elvanor.arch.api.model.Flag;

/**
 * Data access for the bookmark table. A bookmark deleted on this device keeps its row with
 * status 2 until the next sync has told the server; status 0 means synced.
 */
public final class BookDao {
    public Object database;
    public Object insertAdapter;
    public Object deleteByFlagAdapter;
    /** Marks one bookmark, bound by flag, as deleted (status 2). */
    public Object deleteStatement;
    public Object clearStatement;
    public Object resetStatement;

    public BookDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new MultiEntityInsertionAdapter(database, 0);
        this.deleteByFlagAdapter = new MultiEntityDeleteUpdateAdapter(database, 1);
        this.deleteStatement = new StatusUpdateStatement(database, 1);
        this.clearStatement = new StatusUpdateStatement(database, 2);
        this.resetStatement = new StatusUpdateStatement(database, 3);
    }

    /** The bookmarks not deleted, newest first. */
    public ArrayList<Bookmark> getBookmarks() {
        return query("select * from bookmark where status != 2 order by date desc");
    }

    /** Every bookmark, as the reader's page renderer asks for them. */
    public ArrayList<Bookmark> getAll() {
        return getBookmarks();
    }

    /** The bookmarks changed or deleted since the last sync. */
    public ArrayList<Bookmark> getPendingBookmarks() {
        return query("select * from bookmark where status != 0");
    }

    public void insertAll(List<Bookmark> bookmarks) {
        final RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((MultiEntityInsertionAdapter) this.insertAdapter).insert(bookmarks);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Removes the rows of these bookmarks, found by flag. */
    public void delete(List<Bookmark> bookmarks) {
        final ArrayList<Flag> flags = new ArrayList<>(bookmarks.size());
        for (Bookmark bookmark : bookmarks) {
            flags.add(new Flag(bookmark.getFlag()));
        }
        deleteAll(flags);
    }

    public void deleteAll(List<Flag> flags) {
        final RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((MultiEntityDeleteUpdateAdapter) this.deleteByFlagAdapter).handleMultiple(flags);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Drops the rows of bookmarks deleted on this device. */
    public void clearBookmarks() {
        execute((StatusUpdateStatement) this.clearStatement);
    }

    /** The bookmarks not synced yet, as logout looks for them. */
    public ArrayList<Bookmark> getUnsynced() {
        return getPendingBookmarks();
    }

    /** Empties the bookmark table (the user's data leaves the device on logout). */
    public void clear() {
        execute(new StatusUpdateStatement((RoomDatabase) this.database, 4));
    }

    /** Marks every bookmark as synced. */
    public void resetBookmarks() {
        execute((StatusUpdateStatement) this.resetStatement);
    }

    private void execute(StatusUpdateStatement sharedStatement) {
        final RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = sharedStatement.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            sharedStatement.release(statement);
        }
    }

    private ArrayList<Bookmark> query(String sql) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        final RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            final int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "book_id");
            final int pieceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "piece_id");
            final int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            final int bookNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "book_name");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int flagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flag");
            final int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final ArrayList<Bookmark> bookmarks = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                bookmarks.add(new Bookmark(
                        cursor.getString(bookIdIndex),
                        cursor.getString(pieceIdIndex),
                        cursor.getInt(positionIndex),
                        cursor.getString(bookNameIndex),
                        cursor.getString(titleIndex),
                        cursor.getString(contentIndex),
                        cursor.getString(dateIndex),
                        cursor.getString(flagIndex),
                        cursor.getInt(statusIndex)));
            }
            return bookmarks;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
