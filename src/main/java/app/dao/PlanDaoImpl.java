/*
 * Runs Room queries and writes against the plan table, and separately acts as a builder for
 * AppReport when created with the no-argument constructor. In the database role, the constructor
 * binds one insert adapter, one delete-or-update adapter and five shared statements to the same
 * database. Each write asserts it is not inside a suspending transaction, then runs in its own
 * transaction. Each read maps cursor columns to PlanEntity setters by name and always closes the
 * cursor and releases the pooled query. In the builder role, the same fields hold plain values
 * that build checks and passes on.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.room.cursor.ViewHelpers;

import queries.QueryHelper;

import java.util.ArrayList;
import java.util.List;

import report.AppReport;
import report.ReportPayload;
import report.ReportSession;

import org.elvanor.arch.api.entity.PlanEntity;
import org.elvanor.arch.dao.PlanDatabase_Impl;

public final class PlanDaoImpl {
    // These fields also serve as the property slots read by build().
    public Object __db;
    public Object insertAdapter;
    public Object updateAdapter;
    public Object deleteStatement;
    public Object clearStatement;
    public Object resetStatement;
    public Object countStatement;
    public Object extraStatement;

    /** The database these queries run on. */
    public PlanDatabase_Impl getDatabase() {
        return (PlanDatabase_Impl) __db;
    }

    /** The adapter that deletes plans by id. */
    public MultiEntityDeleteUpdateAdapter getDeleteAdapter() {
        return (MultiEntityDeleteUpdateAdapter) updateAdapter;
    }

    /**
     * All helpers share the given database, so their statements run inside the transactions this
     * class opens on it; the numeric arguments are passed on unchanged to the helper classes.
     */
    public PlanDaoImpl(PlanDatabase_Impl database) {
        this.__db = database;
        this.insertAdapter = new MultiEntityInsertionAdapter(database, 6);
        this.updateAdapter = new MultiEntityDeleteUpdateAdapter(database, 9);
        this.deleteStatement = new StatusUpdateStatement(database, 20);
        this.clearStatement = new StatusUpdateStatement(database, 21);
        this.resetStatement = new StatusUpdateStatement(database, 22);
        this.countStatement = new StatusUpdateStatement(database, 23);
        this.extraStatement = new StatusUpdateStatement(database, 24);
    }

    /**
     * The six checked properties are tested in order, so an instance with only sdkVersion and
     * platform set throws "Missing required properties: gmpAppId installationUuid buildVersion
     * displayVersion". The session and payload slots are not checked and may reach AppReport as
     * null.
     */
    public AppReport build() {
        String str;
        if ((String) this.__db == null) {
            str = " sdkVersion";
        } else {
            str = "";
        }
        if ((String) this.insertAdapter == null) {
            str = str.concat(" gmpAppId");
        }
        if ((Integer) this.updateAdapter == null) {
            str = com.google.android.gms.measurement.internal.a_2.k(str, " platform");
        }
        if ((String) this.deleteStatement == null) {
            str = com.google.android.gms.measurement.internal.a_2.k(str, " installationUuid");
        }
        if ((String) this.clearStatement == null) {
            str = com.google.android.gms.measurement.internal.a_2.k(str, " buildVersion");
        }
        if ((String) this.resetStatement == null) {
            str = com.google.android.gms.measurement.internal.a_2.k(str, " displayVersion");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(str));
        }
        // Arguments follow the same order as the checks above, followed by session and payload
        // from countStatement and extraStatement.
        return new AppReport((String) this.__db, (String) this.insertAdapter, (Integer) this.updateAdapter, (String) this.deleteStatement, (String) this.clearStatement, (String) this.resetStatement, (ReportSession) this.countStatement, (ReportPayload) this.extraStatement);
    }

    /**
     * The shared statement is acquired and its single parameter bound before the transaction
     * starts; a null id binds SQL NULL, which matches no row under an equality test.
     */
    public void deleteById(String str) {
        RoomDatabase db = (PlanDatabase_Impl) this.__db;
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = ((StatusUpdateStatement) this.deleteStatement).a();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The outer finally returns the statement to its owner even when the update or the
        // transaction fails, while the inner finally ends the transaction, rolling it back if
        // executeUpdateDelete threw.
        try {
            db.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            ((StatusUpdateStatement) this.deleteStatement).release(acquire);
        }
    }

    /**
     * Returns the first row whose id equals the argument, or null when none matches. Columns are
     * located by name, so the table's column order does not matter.
     */
    public PlanEntity findById(String str) {
        PlanEntity planEntity;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from plan_table where id=? limit 1", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        RoomDatabase db = (PlanDatabase_Impl) this.__db;
        db.assertNotSuspendingTransaction();
        Cursor cursor = QueryHelper.query(db, query);
        try {
            int columnIndexOrThrow = ViewHelpers.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = ViewHelpers.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow3 = ViewHelpers.getColumnIndexOrThrow(cursor, "image_name");
            int columnIndexOrThrow4 = ViewHelpers.getColumnIndexOrThrow(cursor, "plan_days");
            int columnIndexOrThrow5 = ViewHelpers.getColumnIndexOrThrow(cursor, "completed_days");
            int columnIndexOrThrow6 = ViewHelpers.getColumnIndexOrThrow(cursor, "start_date");
            int columnIndexOrThrow7 = ViewHelpers.getColumnIndexOrThrow(cursor, "finish_date");
            int columnIndexOrThrow8 = ViewHelpers.getColumnIndexOrThrow(cursor, "collected");
            int columnIndexOrThrow9 = ViewHelpers.getColumnIndexOrThrow(cursor, "lan");
            int columnIndexOrThrow10 = ViewHelpers.getColumnIndexOrThrow(cursor, "status");
            int columnIndexOrThrow11 = ViewHelpers.getColumnIndexOrThrow(cursor, "need_delete");
            int columnIndexOrThrow12 = ViewHelpers.getColumnIndexOrThrow(cursor, "sync");
            if (cursor.moveToFirst()) {
                PlanEntity planEntity2 = new PlanEntity();
                // Text columns check isNull first so a NULL becomes a Java null; need_delete and
                // sync treat any nonzero integer as true, so a stored 2 maps to true.
                planEntity2.setId(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow));
                planEntity2.setTitle(cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2));
                planEntity2.setImageName(cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3));
                planEntity2.setPlanDays(cursor.getInt(columnIndexOrThrow4));
                planEntity2.setCompletedDays(cursor.getInt(columnIndexOrThrow5));
                planEntity2.setStartDate(cursor.getLong(columnIndexOrThrow6));
                planEntity2.setFinishDate(cursor.getLong(columnIndexOrThrow7));
                planEntity2.setCollected(cursor.getInt(columnIndexOrThrow8));
                planEntity2.setLan(!cursor.isNull(columnIndexOrThrow9) ? cursor.getString(columnIndexOrThrow9) : null);
                planEntity2.setStatus(cursor.getInt(columnIndexOrThrow10));
                planEntity2.setNeedDelete(cursor.getInt(columnIndexOrThrow11) != 0);
                planEntity2.setSync(cursor.getInt(columnIndexOrThrow12) != 0);
                planEntity = planEntity2;
            } else {
                planEntity = null;
            }
            return planEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * The whole list is inserted in one transaction, so an exception on any item rolls back every
     * insert in the call.
     */
    public void insertAll(List list) {
        RoomDatabase db = (PlanDatabase_Impl) this.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((MultiEntityInsertionAdapter) this.insertAdapter).insertAll(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rows with need_delete NULL are excluded as well, because NULL != 1 is not true in SQL. With
     * no matching rows the result is an empty list, never null; the list is presized to the
     * cursor's row count.
     */
    public ArrayList findSyncedPlans() {
        ArrayList arrayList;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from plan_table where sync = 1 and need_delete!=1", 0);
        RoomDatabase db = (PlanDatabase_Impl) this.__db;
        db.assertNotSuspendingTransaction();
        Cursor cursor = QueryHelper.query(db, query);
        try {
            int columnIndexOrThrow = ViewHelpers.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = ViewHelpers.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow3 = ViewHelpers.getColumnIndexOrThrow(cursor, "image_name");
            int columnIndexOrThrow4 = ViewHelpers.getColumnIndexOrThrow(cursor, "plan_days");
            int columnIndexOrThrow5 = ViewHelpers.getColumnIndexOrThrow(cursor, "completed_days");
            int columnIndexOrThrow6 = ViewHelpers.getColumnIndexOrThrow(cursor, "start_date");
            int columnIndexOrThrow7 = ViewHelpers.getColumnIndexOrThrow(cursor, "finish_date");
            int columnIndexOrThrow8 = ViewHelpers.getColumnIndexOrThrow(cursor, "collected");
            int columnIndexOrThrow9 = ViewHelpers.getColumnIndexOrThrow(cursor, "lan");
            int columnIndexOrThrow10 = ViewHelpers.getColumnIndexOrThrow(cursor, "status");
            int columnIndexOrThrow11 = ViewHelpers.getColumnIndexOrThrow(cursor, "need_delete");
            int columnIndexOrThrow12 = ViewHelpers.getColumnIndexOrThrow(cursor, "sync");
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                PlanEntity planEntity = new PlanEntity();
                planEntity.setId(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow));
                planEntity.setTitle(cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2));
                planEntity.setImageName(cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3));
                planEntity.setPlanDays(cursor.getInt(columnIndexOrThrow4));
                planEntity.setCompletedDays(cursor.getInt(columnIndexOrThrow5));
                planEntity.setStartDate(cursor.getLong(columnIndexOrThrow6));
                planEntity.setFinishDate(cursor.getLong(columnIndexOrThrow7));
                planEntity.setCollected(cursor.getInt(columnIndexOrThrow8));
                planEntity.setLan(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9));
                planEntity.setStatus(cursor.getInt(columnIndexOrThrow10));
                planEntity.setNeedDelete(cursor.getInt(columnIndexOrThrow11) != 0);
                planEntity.setSync(cursor.getInt(columnIndexOrThrow12) != 0);
                arrayList.add(planEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Single-entity counterpart of insertAll, with the same rollback on failure.
     */
    public void insert(PlanEntity planEntity) {
        RoomDatabase db = (PlanDatabase_Impl) this.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((MultiEntityInsertionAdapter) this.insertAdapter).insert(planEntity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Leaves every field null for the builder role; build throws until the six checked properties
     * are set.
     */
    public PlanDaoImpl() {
    }
}
