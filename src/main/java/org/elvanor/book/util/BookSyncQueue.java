/*
 * Queues NoteFlags entries and replays them, in list order, on the recent-read DAO.
 */
package org.elvanor.book.util;

import java.util.ArrayList;

import org.elvanor.arch.dao.BookDatabase;

public final class BookSyncQueue {
    public final ArrayList<NoteFlags> entries = new ArrayList<>();

    // 按 kind 分别调用两种数据库操作
    public final void flush() {
        // flush does not clear entries, so calling it again repeats every operation.
        for (NoteFlags entry : entries) {
            // Only kind 0 adds a record; any other kind removes one.
            if (entry.kind == 0) {
                BookDatabase.instance.getRecentReadDao().addRecord(entry.noteFlag, entry.labelFlag);
            } else {
                BookDatabase.instance.getRecentReadDao().removeRecord(entry.noteFlag, entry.labelFlag);
            }
        }
    }
}
