package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.elvanor.arch.dao.entity.ReminderEntity;

/**
 * Data access for plan_reminder: the reminders a user sets for a plan, each with its alarm.
 */
public final class ReminderDao {
    public final RoomDatabase database;
    public final MultiEntityInsertionAdapter insertAdapter;
    public final MultiEntityDeleteUpdateAdapter deleteAdapter;
    public final UpdateStatement setOpenStatement;
    public final UpdateStatement setAllOpenStatement;
    public final StatusUpdateStatement deleteByPlanStatement;
    public final StatusUpdateStatement deleteByPlanAndUserStatement;

    public ReminderDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new MultiEntityInsertionAdapter(database, 9);
        this.deleteAdapter = new MultiEntityDeleteUpdateAdapter(database, 14);
        this.setOpenStatement = new UpdateStatement(database, 0);
        this.setAllOpenStatement = new UpdateStatement(database, 1);
        this.deleteByPlanStatement = new StatusUpdateStatement(database, 26);
        this.deleteByPlanAndUserStatement = new StatusUpdateStatement(database, 27);
    }

    /** Inserts the reminder, or replaces the one with its id. */
    public void save(ReminderEntity reminder) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(reminder);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteById(ReminderEntity reminder) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handle(reminder);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The plan the reminder [id] belongs to, or null without such a reminder. */
    public String getReminderPlanId(String id) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select plan_id from plan_reminder where id = ? limit 1", 1);
        statement.bindString(1, id);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    public void updateAlarmId(String id, int alarmId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = database.compileStatement("update plan_reminder set alarm_id = ? where id = ?");
        statement.bindLong(1, alarmId);
        statement.bindString(2, id);
        execute(statement);
    }

    /** Switches the reminder [id] on or off. */
    public void updateOpen(String id, boolean isOn) {
        final SupportSQLiteStatement statement = setOpenStatement.acquire();
        statement.bindLong(1, isOn ? 1 : 0);
        statement.bindString(2, id);
        executeShared(setOpenStatement, statement);
    }

    public void updateState(String id, boolean isOn) {
        updateOpen(id, isOn);
    }

    /** Switches every reminder off, as when the user signs out. */
    public void clearSyncStatus() {
        final SupportSQLiteStatement statement = setAllOpenStatement.acquire();
        statement.bindLong(1, 0);
        executeShared(setAllOpenStatement, statement);
    }

    public void removeByPlanId(String planId) {
        deleteByPlanId(planId, null);
    }

    public void deleteByPlanId(String planId) {
        deleteByPlanId(planId, null);
    }

    /** Deletes the plan's reminders, only those of [userId] when it is given. */
    public void deleteByPlanId(String planId, String userId) {
        final StatusUpdateStatement shared = userId == null ? deleteByPlanStatement : deleteByPlanAndUserStatement;
        final SupportSQLiteStatement statement = shared.acquire();
        statement.bindString(1, planId);
        if (userId != null) {
            statement.bindString(2, userId);
        }
        executeShared(shared, statement);
    }

    private void executeShared(SharedSQLiteStatement shared, SupportSQLiteStatement statement) {
        database.assertNotSuspendingTransaction();
        try {
            execute(statement);
        } finally {
            shared.release(statement);
        }
    }

    private void execute(SupportSQLiteStatement statement) {
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
