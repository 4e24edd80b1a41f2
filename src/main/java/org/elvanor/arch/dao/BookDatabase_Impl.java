/*
 * Room database implementation over seven tables: Bookmark, Note, Label, last_read, note_label,
 * read_record and recent_read. createOpenHelper builds the SQLite helper around a
 * RoomOpenDelegate, createInvalidationTracker registers the seven tables for change notification,
 * and clearAllTables empties them all in one transaction. Each DAO getter creates its object on
 * first call and caches it in a volatile field, so later calls from any thread get that same
 * instance. Each getter writes a field whose name differs from its own; for example,
 * getBookmarkDao caches into lastReadDao.
 */
package org.elvanor.arch.dao;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.dao.BookDao;
import app.dao.CrashReport;
import app.dao.Dispatcher;
import app.dao.LabelRepo;
import app.dao.MultiEntityDeleteUpdateAdapter;
import app.dao.MultiEntityInsertionAdapter;
import app.dao.NoteLabelRepository;
import app.dao.NoteRepo;
import app.dao.RoomOpenDelegate;
import app.dao.TaggedDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;



public final class BookDatabase_Impl extends BookDatabase {
  public static final int DEFAULT_VALUE;

  public volatile BookDao lastReadDao;

  public volatile LabelRepo recentReadDao;

  public volatile NoteRepo bookmarkDao;

  public volatile TaggedDispatcher labelDao;

  public volatile NoteLabelRepository noteLabelDao;

  public volatile Dispatcher readRecordDao;

  public volatile CrashReport noteDao;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * RoomOpenHelper checks the two hash strings against the identity stored in the database on
   * open, so a schema change that does not update them makes opening fail; the helper itself comes
   * from config's factory, so the configured SQLite backend is used.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenDelegate(this), "c6744203e42a121262f12964c7da0778", "d974db239ebb090548adc990bb6937cc");
    final SupportSQLiteOpenHelper.Configuration _helper = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
    return config.sqliteOpenHelperFactory.create(_helper);
  }

  /**
   * No shadow tables and no views, so both maps stay empty; the trailing names are the tables
   * whose writes notify observers.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Bookmark", "Note", "Label", "last_read", "note_label","read_record","recent_read");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries, so
    // callers must run this in the background.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction: if any of them throws, setTransactionSuccessful
      // is skipped and endTransaction rolls every delete back.
      beginTransaction();
      _db.execSQL("DELETE FROM `Bookmark`");
      _db.execSQL("DELETE FROM `Note`");
      _db.execSQL("DELETE FROM `Label`");
      _db.execSQL("DELETE FROM `last_read`");
      _db.execSQL("DELETE FROM `note_label`");
      _db.execSQL("DELETE FROM `read_record`");
      _db.execSQL("DELETE FROM `recent_read`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
      // Sits in finally, so the FULL checkpoint runs even after a rollback, flushing the
      // write-ahead log into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when _db.inTransaction() returns false.
      if (!_db.inTransaction()) {
        // SQLite rejects VACUUM inside an open transaction, which is still open here when the
        // caller began an outer one.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Declares no auto-migrations; this and the next method return a new empty collection on each
   * call.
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
   * Each DAO class maps to an empty list, so none of them needs a type converter.
   */
  @Override
  public Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaggedDispatcher.class, Collections.emptyList());
    _typeConvertersMap.put(CrashReport.class, Collections.emptyList());
    _typeConvertersMap.put(Dispatcher.class, Collections.emptyList());
    _typeConvertersMap.put(BookDao.class, Collections.emptyList());
    _typeConvertersMap.put(LabelRepo.class, Collections.emptyList());
    _typeConvertersMap.put(NoteLabelRepository.class, Collections.emptyList());
    _typeConvertersMap.put(NoteRepo.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking: the unlocked volatile read serves the cached BookDao after the first
   * call, and the second null check under synchronized(this) stops two threads that both saw null
   * from each building one.
   */
  @Override
  public BookDao getBookmarkDao() {
    if (lastReadDao != null) {
      return lastReadDao;
    } else {
      synchronized(this) {
        if(lastReadDao == null) {
          lastReadDao = new BookDao(this);
        }
        return lastReadDao;
      }
    }
  }

  /**
   * Same double-checked caching, into recentReadDao.
   */
  @Override
  public LabelRepo getNoteDao() {
    if (recentReadDao != null) {
      return recentReadDao;
    } else {
      synchronized(this) {
        if(recentReadDao == null) {
          recentReadDao = new LabelRepo(this);
        }
        return recentReadDao;
      }
    }
  }

  /**
   * Same double-checked caching, into labelDao.
   */
  @Override
  public TaggedDispatcher getLastReadDao() {
    if (labelDao != null) {
      return labelDao;
    } else {
      synchronized(this) {
        if(labelDao == null) {
          labelDao = new TaggedDispatcher(this);
        }
        return labelDao;
      }
    }
  }

  /**
   * Same double-checked caching, into bookmarkDao.
   */
  @Override
  public NoteRepo getReadRecordDao() {
    if (bookmarkDao != null) {
      return bookmarkDao;
    } else {
      synchronized(this) {
        if(bookmarkDao == null) {
          bookmarkDao = new NoteRepo(this);
        }
        return bookmarkDao;
      }
    }
  }

  /**
   * Same double-checked caching, into noteLabelDao.
   */
  @Override
  public NoteLabelRepository getRecentReadDao() {
    if (noteLabelDao != null) {
      return noteLabelDao;
    } else {
      synchronized(this) {
        if(noteLabelDao == null) {
          noteLabelDao = new NoteLabelRepository(this);
        }
        return noteLabelDao;
      }
    }
  }

  /**
   * Same locking pattern, but builds CrashReport by hand instead of through a constructor that
   * takes the database.
   */
  @Override
  public CrashReport getLabelDao() {
    if (noteDao != null) {
      return noteDao;
    } else {
      synchronized(this) {
        if(noteDao == null) {
          // This DAO is assembled field by field (message the database, stackTrace the insertion
          // adapter). All four fields are set before the volatile write to noteDao, so other
          // threads never see it half built.
          CrashReport _dao = new CrashReport();
          _dao.message = this;
          _dao.stackTrace = new MultiEntityInsertionAdapter(this, 7);
          _dao.className = new MultiEntityDeleteUpdateAdapter(this, 10);
          _dao.cause = new MultiEntityDeleteUpdateAdapter(this, 11);
          noteDao = _dao;
        }
        return noteDao;
      }
    }
  }

  /**
   * Same double-checked caching, into readRecordDao.
   */
  @Override
  public Dispatcher getNoteLabelDao() {
    if (readRecordDao != null) {
      return readRecordDao;
    } else {
      synchronized(this) {
        if(readRecordDao == null) {
          readRecordDao = new Dispatcher(this);
        }
        return readRecordDao;
      }
    }
  }
}
