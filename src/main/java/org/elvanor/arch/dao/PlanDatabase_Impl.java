/*
 * Room database implementation over three tables: plan_content, plan_table and plan_reminder.
 * Opening goes through a RoomOpenHelper wrapping a RoomOpenDelegate, built by the SQLite helper
 * factory in the configuration. The invalidation tracker watches the three tables for writes, and
 * clearAllTables empties them together. Each DAO getter builds its object once under
 * double-checked locking and afterwards returns the cached volatile field, so every caller shares
 * one instance.
 */
package org.elvanor.arch.dao;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.dao.PlanDao;
import app.dao.PlanDaoImpl;
import app.dao.ReminderDao;
import app.dao.RoomOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;



public final class PlanDatabase_Impl extends PlanDatabase {
  public static final int DEFAULT_VALUE;

  public volatile PlanDaoImpl planContentDao;

  public volatile PlanDao planTableDao;

  public volatile ReminderDao planReminderDao;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenDelegate(this), "2270bb99af739e6002e121d9b44013e1", "5573f026789688189b95202449dd3041");
    final SupportSQLiteOpenHelper.Configuration _helper = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
    return config.sqliteOpenHelperFactory.create(_helper);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "plan_content", "plan_table", "plan_reminder");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, so call this from a
    // background thread.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // The three deletes run in one transaction: if any throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back.
      beginTransaction();
      _db.execSQL("DELETE FROM `plan_content`");
      _db.execSQL("DELETE FROM `plan_table`");
      _db.execSQL("DELETE FROM `plan_reminder`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
      // The FULL checkpoint moves the write-ahead log into the main file. VACUUM, run only when
      // _db.inTransaction() is false, then reclaims freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        // SQLite refuses VACUUM inside a transaction, which would still be open here if the caller
        // had started an outer one.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * No auto-migrations; this and the next method hand back new empty collections on each call.
   */
  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    return new ArrayList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  /**
   * All three DAO classes map to empty lists, so none of them needs a type converter.
   */
  @Override
  public Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PlanDaoImpl.class, Collections.emptyList());
    _typeConvertersMap.put(PlanDao.class, Collections.emptyList());
    _typeConvertersMap.put(ReminderDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * The unlocked volatile read returns the cached PlanDao after the first call; the null check
   * repeated under synchronized(this) ensures only one instance is built when threads race.
   */
  @Override
  public PlanDao getPlanDao() {
    if (planTableDao != null) {
      return planTableDao;
    } else {
      synchronized(this) {
        if(planTableDao == null) {
          planTableDao = new PlanDao(this);
        }
        return planTableDao;
      }
    }
  }

  /**
   * Same double-checked caching, into planContentDao.
   */
  @Override
  public PlanDaoImpl getPlanContentDao() {
    if (planContentDao != null) {
      return planContentDao;
    } else {
      synchronized(this) {
        if(planContentDao == null) {
          planContentDao = new PlanDaoImpl(this);
        }
        return planContentDao;
      }
    }
  }

  /**
   * Same double-checked caching, into planReminderDao.
   */
  @Override
  public ReminderDao getPlanReminderDao() {
    if (planReminderDao != null) {
      return planReminderDao;
    } else {
      synchronized(this) {
        if(planReminderDao == null) {
          planReminderDao = new ReminderDao(this);
        }
        return planReminderDao;
      }
    }
  }
}
