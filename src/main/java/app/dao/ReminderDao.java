package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
    /** Switch off a plan's reminders, for every user or for one. */
    public final StatusUpdateStatement deleteByPlanWithAlarmsStatement;
    public final StatusUpdateStatement deleteByPlanAndUserWithAlarmsStatement;

    public ReminderDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new MultiEntityInsertionAdapter(database, 9);
        this.deleteAdapter = new MultiEntityDeleteUpdateAdapter(database, 14);
        this.setOpenStatement = new UpdateStatement(database, 0);
        this.setAllOpenStatement = new UpdateStatement(database, 1);
        this.deleteByPlanStatement = new StatusUpdateStatement(database, 26);
        this.deleteByPlanAndUserStatement = new StatusUpdateStatement(database, 27);
        this.deleteByPlanWithAlarmsStatement = new StatusUpdateStatement(database, 28);
        this.deleteByPlanAndUserWithAlarmsStatement = new StatusUpdateStatement(database, 29);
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

    /** The reminders of the plan planId, of every user. */
    public List<ReminderEntity> getByPlan(String planId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from plan_reminder where plan_id = ?", 1);
        statement.bindString(1, planId);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int alarmIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alarm_id");
            final int planIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plan_id");
            final int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            final int isOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_on");
            final int isRepeatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_repeated");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            final int weekArrayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "week_array");
            final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final List<ReminderEntity> reminders = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final ReminderEntity reminder = new ReminderEntity(cursor.getString(idIndex));
                reminder.setAlarmId(cursor.getInt(alarmIdIndex));
                reminder.setPlanId(cursor.getString(planIdIndex));
                reminder.setTime(cursor.getString(timeIndex));
                reminder.setOn(cursor.getInt(isOnIndex) != 0);
                reminder.setRepeated(cursor.getInt(isRepeatedIndex) != 0);
                reminder.setLabel(cursor.getString(labelIndex));
                reminder.setWeekArray(cursor.getString(weekArrayIndex));
                reminder.setUserId(cursor.getString(userIdIndex));
                reminders.add(reminder);
            }
            return reminders;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /** The user's reminders of the plan, again whenever plan_reminder changes. */
    public androidx.lifecycle.LiveData<List<ReminderEntity>> getByPlanId(final String planId, final String userId) {
        return database.getInvalidationTracker().createLiveData(new String[]{"plan_reminder"}, false, () -> {
            final List<ReminderEntity> reminders = new ArrayList<>();
            for (ReminderEntity reminder : getByPlan(planId)) {
                if (userId == null ? reminder.getUserId() == null : userId.equals(reminder.getUserId())) {
                    reminders.add(reminder);
                }
            }
            return reminders;
        });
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
        try {
            statement.bindLong(1, alarmId);
            statement.bindString(2, id);
            execute(statement);
        } finally {
            try {
                statement.close();
            } catch (IOException ignored) {
            }
        }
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
