/*
 * Holds a fixed set of SQL statements, one chosen per instance by a variant number. They change
 * status and sync columns, or clear rows from the bookmark, label, note, note_label, plan and
 * reminder tables. The Room base class compiles the chosen text, and callers get it through a,
 * bind any placeholders and execute it.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class StatusUpdateStatement extends SharedSQLiteStatement {
    // Selects which query this instance uses.
    public final int variant;

    /**
     * The variant is fixed here, so the compiled statement always matches the text createQuery
     * returns for it.
     */
    public StatusUpdateStatement(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // Placeholders bind in the order written: status first, then the three bookmark
                // key columns.
                return "update bookmark set status=? where book_id=? and piece_id=? and position=?";
            case 1:
                // Rows given status 2 by this variant are the ones variant 2 deletes, so running 1
                // and then 2 removes a bookmark in two steps.
                return "update bookmark set status=2 where flag=?";
            case 2:
                return "delete from bookmark where status = 2";
            case 3:
                return "update bookmark set status=0";
            case 4:
                return "DELETE FROM bookmark";
            case 5:
                return "delete from label where status = 2";
            case 6:
                return "update label set status=0";
            case 7:
                return "DELETE FROM label";
            case 8:
                return "update note set status=? where book_id=? and piece_id=? and offset_start=? and offset_end=?";
            case 9:
                return "update note set status=2 where flag=?";
            case 10:
                return "delete from note where status = 2";
            case 11:
                return "update note set status=0";
            case 12:
                return "DELETE FROM note";
            case 13:
                return "delete from note_label where status = 2";
            case 14:
                return "update note_label set status=0";
            case 15:
                return "DELETE FROM note_label";
            case 16:
                return "delete from plan_content where plan_id=?";
            case 17:
                // Sets sync to 1 alongside the new status; variant 18 later resets every row with
                // sync 1 back to 0.
                return "update plan_content set status=?, sync = 1 where id=? and plan_id=?";
            case 18:
                return "update plan_content set sync = 0 where sync = 1";
            case 19:
                return "DELETE FROM plan_content";
            case 20:
                return "delete from plan_table where id=?";
            case 21:
                return "update plan_table set sync=?, status=? where id=?";
            case 22:
                return "update plan_table set start_date=?, sync=1 where id=?";
            case 23:
                return "update plan_table set sync = 0 where sync = 1";
            case 24:
                return "DELETE FROM plan_table";
            case 25:
                return "delete from plan_reminder";
            case 26:
                return "delete from plan_reminder where plan_id=?";
            case 27:
                return "delete from plan_reminder where plan_id=? and user_id=?";
            case 28:
                return "update plan_reminder set is_on=0 where plan_id=?";
            default:
                // Any variant above 28 or below 0 falls here; it binds plan id first, then user
                // id.
                return "update plan_reminder set is_on=0 where plan_id=? and user_id=?";
        }
    }

    /** The statement to bind and run, under the name the DAOs call. */
    public final SupportSQLiteStatement a() {
        // acquire returns the single cached statement when it is free and compiles a fresh one
        // otherwise. The caller passes it back through release so the cached one can be reused.
        return acquire();
    }
}
