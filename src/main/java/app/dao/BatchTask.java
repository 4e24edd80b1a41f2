/*
 * Runs one of several batch jobs on a background-ready Runnable, chosen by an integer type, over a
 * raw list of items. Types 0 and 1 acquire a shared Room statement for each item, bind the item's
 * flag, execute it in its own transaction and release the statement. Type 1 then also calls
 * deleteByNoteFlag on recentReadDao. Type 2 calls a DAO method per note-label pair, and any other
 * type replaces the contents of a list held by y0_2.n with the items.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.blankj.utilcode.util.y0_2;

import java.util.ArrayList;

import org.elvanor.arch.api.model.Bookmark;
import org.elvanor.arch.api.model.Note;
import org.elvanor.arch.api.model.NoteLabel;
import org.elvanor.arch.dao.BookDatabase;
import org.elvanor.arch.dao.BookDatabase_Impl;

/**
 * Runs one of several batch jobs over the given items, chosen by {@code type}.
 */
public final class BatchTask implements Runnable {
    /**
     * 0 selects bookmarks, 1 notes, 2 NoteLabel pairs; any other value, negative included, falls
     * to the default branch.
     */
    public final int type;
    /**
     * Raw list: its elements must match the class the chosen branch expects, or the loop throws
     * ClassCastException on the first element it reads.
     */
    public final ArrayList items;

    public BatchTask(int i, ArrayList arrayList) {
        this.type = i;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ArrayList<Bookmark> bookmarks = this.items;
                for (Bookmark bookmark : bookmarks) {
                    BookDao bookmarkDao = BookDatabase.instance.bookmarkDao();
                    String flag = bookmark.getFlag();
                    RoomDatabase roomDatabase = (BookDatabase_Impl) bookmarkDao.database;
                    roomDatabase.assertNotSuspendingTransaction();
                    SharedSQLiteStatement deleteStatement = (StatusUpdateStatement) bookmarkDao.deleteStatement;
                    // The statement is shared, so it is released in the outer finally even if
                    // binding or execution throws.
                    SupportSQLiteStatement statement = deleteStatement.acquire();
                    // A null flag is bound as SQL NULL instead of being passed to bindString.
                    if (flag == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, flag);
                    }
                    try {
                        // Each item gets its own transaction, so if one throws, earlier items stay
                        // committed and the exception ends run, skipping the rest.
                        roomDatabase.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            // Reached only when the update did not throw; otherwise endTransaction
                            // rolls the transaction back.
                            roomDatabase.setTransactionSuccessful();
                        } finally {
                            roomDatabase.endTransaction();
                        }
                    } finally {
                        deleteStatement.release(statement);
                    }
                }
                return;
            case 1:
                ArrayList<Note> notes = this.items;
                for (Note note : notes) {
                    BookDatabase bookDatabase = BookDatabase.instance;
                    NoteRepo readRecordDao = bookDatabase.readRecordDao();
                    String flag = note.getFlag();
                    RoomDatabase roomDatabase = (BookDatabase_Impl) readRecordDao.database;
                    roomDatabase.assertNotSuspendingTransaction();
                    SharedSQLiteStatement deleteStatement = (StatusUpdateStatement) readRecordDao.simulator;
                    SupportSQLiteStatement statement = deleteStatement.acquire();
                    if (flag == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, flag);
                    }
                    try {
                        roomDatabase.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            roomDatabase.setTransactionSuccessful();
                        } finally {
                            roomDatabase.endTransaction();
                        }
                    } finally {
                        deleteStatement.release(statement);
                    }
                    // Runs after the transaction has ended, so it is not rolled back together with
                    // the statement above.
                    bookDatabase.recentReadDao().deleteByNoteFlag(note.getFlag());
                }
                return;
            case 2:
                ArrayList<NoteLabel> relations = this.items;
                for (NoteLabel noteLabel : relations) {
                    // One call per pair, with no transaction opened here around the loop.
                    BookDatabase.instance.recentReadDao().deleteByNoteFlagAndLabelFlag(noteLabel.getNoteFlag(), noteLabel.getLabelFlag());
                }
                return;
            default:
                ArrayList favorites = this.items;
                y0_2 instance = y0_2.n;
                // Replace the whole list with the given items
                instance.b().clear();
                // With an empty items list, this leaves the list empty, e.g. 3 entries become 0.
                instance.b().addAll(favorites);
                return;
        }
    }
}
