/*
 * Room database for the signed-in user's data. It builds the SQLite open helper, tracks changes to
 * the user, user_message and user_allow_sync tables, and hands out one DAO per kind, each created
 * on first request and then reused. All DAOs run their statements against this instance, so they
 * share table invalidation and transactions.
 */
package org.elvanor.more.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.dao.RoomOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;



public final class UserDb_Impl extends UserDb {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The cached DAOs are volatile so that a DAO built under the lock in a getter is seen fully
     * constructed by threads that read it without the lock.
     */
    public volatile UserAllowSyncDaoImpl _userAuxDao;
    public volatile UserDaoImpl _userDao;
    public volatile UserMessageDaoImpl _userMessageDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        final RoomOpenDelegate roomOpenDelegate = new RoomOpenDelegate(this);
        // Room compares the identity hash stored in the database file with these strings when it
        // opens the file, and a mismatched schema needs a migration.
        final RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, roomOpenDelegate, "fd53805c1ec96e3d800e098a92ca295a", "20ca534c9fcf48068ac5d610bdcd220d");
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration openHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(roomOpenHelper).build();
        // The configured factory creates the helper, so the file name and the open callbacks come
        // from configuration.
        return configuration.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only these three tables are observed, and LiveData queries over them re-run when a write
        // through this database touches them.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "user", "user_message", "user_allow_sync");
    }

    // Empties all user tables, then checkpoints and compacts the database.
    @Override
    public final void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            database.execSQL("DELETE FROM `user`");
            database.execSQL("DELETE FROM `user_message`");
            database.execSQL("DELETE FROM `user_allow_sync`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The checkpoint runs after the transaction ends, so the deletions are copied from the
            // write-ahead log into the main file.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so compaction is skipped while a
            // caller's transaction is still open.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap typeConverters = new HashMap<>();
        typeConverters.put(UserDao.class, Collections.emptyList());
        typeConverters.put(UserMessageDao.class, Collections.emptyList());
        typeConverters.put(UserAllowSyncDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override // org.elvanor.more.db.UserDb
    public final UserDao getUserDao() {
        UserDaoImpl userDao;
        // This is double-checked locking. The read without the lock serves the common case, and
        // the second check under the lock stops two threads from both creating a DAO. The other
        // two getters follow the same pattern.
        if (this._userDao != null) {
            return this._userDao;
        }
        synchronized (this) {
            if (this._userDao == null) {
                this._userDao = new UserDaoImpl(this);
            }
            userDao = this._userDao;
        }
        return userDao;
    }

    @Override // org.elvanor.more.db.UserDb
    public final UserMessageDao getUserMessageDao() {
        UserMessageDaoImpl userMessageDao;
        if (this._userMessageDao != null) {
            return this._userMessageDao;
        }
        synchronized (this) {
            if (this._userMessageDao == null) {
                this._userMessageDao = new UserMessageDaoImpl(this);
            }
            userMessageDao = this._userMessageDao;
        }
        return userMessageDao;
    }

    @Override // org.elvanor.more.db.UserDb
    public final UserAllowSyncDao getUserAuxDao() {
        UserAllowSyncDaoImpl userAllowSyncDao;
        if (this._userAuxDao != null) {
            return this._userAuxDao;
        }
        synchronized (this) {
            if (this._userAuxDao == null) {
                this._userAuxDao = new UserAllowSyncDaoImpl(this);
            }
            userAllowSyncDao = this._userAuxDao;
        }
        return userAllowSyncDao;
    }
}
