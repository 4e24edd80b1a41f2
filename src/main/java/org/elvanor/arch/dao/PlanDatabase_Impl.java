package org.elvanor.arch.dao;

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

import l3.a_2;
import l3.b_2;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * A Room database for plan content, plan tables and reminders. Each DAO is created lazily, once
 * per instance.
 */
public final class PlanDatabase_Impl extends PlanDatabase {
  public static final int DEFAULT_VALUE;

  public volatile PlanDaoImpl planContentDao;

  public volatile PlanDao planTableDao;

  public volatile ReminderDao planReminderDao;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public b_2 g(DatabaseConfiguration config) {
    // The identity hashes must match the schema the delegate builds. Room checks them on open, so
    // they change whenever that schema does.
    RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenDelegate(this), "2270bb99af739e6002e121d9b44013e1", "5573f026789688189b95202449dd3041");
    final SupportSQLiteOpenHelper.Configuration _helper = SupportSQLiteOpenHelper.Configuration.builder(config.a).name(config.b).callback(_openHelper).build();
    return config.c.a(_helper);
  }

  @Override
  public InvalidationTracker f() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tables listed here can invalidate observers. A table left out would not refresh queries
    // reading it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "plan_content", "plan_table", "plan_reminder");
  }

  @Override
  public void d() {
    // This empties the three plan tables but keeps their schema.
    a();
    final a_2 _db = i().I();
    try {
      c();
      _db.h("DELETE FROM `plan_content`");
      _db.h("DELETE FROM `plan_table`");
      _db.h("DELETE FROM `plan_reminder`");
      p();
    } finally {
      l();
      // The FULL checkpoint moves the write-ahead log into the main file. VACUUM, run only when
      // _db.r() is false, then reclaims freed pages.
      _db.K("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.r()) {
        _db.h("VACUUM");
      }
    }
  }

  @Override
  public List h(LinkedHashMap autoMigrationSpecs) {
    return new ArrayList();
  }

  @Override
  public Set j() {
    return new HashSet();
  }

  @Override
  public Map k() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PlanDaoImpl.class, Collections.emptyList());
    _typeConvertersMap.put(PlanDao.class, Collections.emptyList());
    _typeConvertersMap.put(ReminderDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public PlanDao getPlanDao() {
    // The volatile read skips the lock once the DAO exists. The null check inside the lock keeps a
    // single instance under concurrent first calls.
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
