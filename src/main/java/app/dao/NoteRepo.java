/*
 * Reads and writes the note table through a BookDatabase_Impl, and also builds a device-info value
 * and loads cached settings JSON from the same public Object fields under other types. The
 * database constructor stores the database, an insertion adapter in noteInserter, and
 * delete/update helpers in the remaining fields. findNote, getNotes, getFlaggedNotes and
 * insertNote cast database back and so need that constructor. The empty constructor leaves every
 * field null for callers to fill with the boxed values buildDeviceInfo checks, or with the cache
 * and parser objects loadCachedSettings casts.
 */
package app.dao;

import androidx.room.util.CursorUtil;

import android.database.Cursor;
import android.util.Log;

import androidx.room.RoomSQLiteQuery;

import com.google.firebase.crashlytics.internal.settings.SettingsCacheBehavior;

import java.util.ArrayList;

import o9.f0_2;

import org.elvanor.arch.api.model.Note;
import org.elvanor.arch.dao.BookDatabase_Impl;
import org.elvanor.book.DefaultSettingsParser;
import org.elvanor.book.VersionThreeSettingsParser;
import org.json.JSONObject;

/**
 * 笔记的数据库读写。字段同时被设置缓存读取和设备信息构建复用，因此统一声明为 Object。
 */
public final class NoteRepo {
    /**
     * Holds the BookDatabase_Impl for the note queries; buildDeviceInfo instead reads it as the
     * Integer arch.
     */
    public Object database;
    /**
     * The insertion adapter that insertNote casts and calls; buildDeviceInfo reads the same field
     * as the String model.
     */
    public Object noteInserter;
    /**
     * Fills all nine shared fields with database-bound helpers, each given a distinct integer. On
     * an instance built this way, the casts in buildDeviceInfo throw ClassCastException, and
     * loadCachedSettings catches its failed cast and returns null.
     */
    public NoteRepo(BookDatabase_Impl database) {
        this.database = database;
        this.noteInserter = new MultiEntityInsertionAdapter(database, 3);
        this.settingsParser = new MultiEntityDeleteUpdateAdapter(database, 5);
        this.ram = new MultiEntityDeleteUpdateAdapter(database, 6);
        this.settingsCache = new StatusUpdateStatement(database, 8);
        this.simulator = new StatusUpdateStatement(database, 9);
        this.state = new StatusUpdateStatement(database, 10);
        this.manufacturer = new StatusUpdateStatement(database, 11);
        this.modelClass = new StatusUpdateStatement(database, 12);
    }


    // 返回笔记
    public Note findNote(String book_id, String piece_id, int start, int end) {
        // Returns the first row matching all four of book_id, piece_id, offset_start and
        // offset_end after sorting by flag descending, or null when nothing matches.
        Note note = null;
        // The four placeholders are bound by position, 1 to 4, in the order the where clause names
        // the columns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from note where book_id=? and piece_id=? and offset_start=? and offset_end=? order by flag desc limit 1", 4);
        // A null book_id, and likewise a null piece_id below, binds SQL NULL, which equality never
        // matches, so the result is null.
        if (book_id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, book_id);
        }
        if (piece_id == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, piece_id);
        }
        // The int offsets are widened to long; for example, start 12 and end 40 match only rows
        // with offset_start 12 and offset_end 40 exactly.
        _statement.bindLong(3,start);
        _statement.bindLong(4,end);
        final BookDatabase_Impl db = (BookDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        // The cursor is a plain result set here, not a copy, and there is no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the note table lacks that column,
            // before any row is read.
            final int bookIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int pieceIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "piece_id");
            final int offsetStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_start");
            final int offsetEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_end");
            final int bookNameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int contentIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int dateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int userNoteIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_note");
            final int colorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int flagIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int statusIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Only the first row is read, and the limit clause already caps the result at one.
            if (_cursor.moveToFirst()) {
                final int _statusVar;
                final String bookId = _cursor.isNull(bookIdIndex) ? null : _cursor.getString(bookIdIndex);
                final String pieceId = _cursor.isNull(pieceIdIndex) ? null : _cursor.getString(pieceIdIndex);
                // The offsets and status are read with getInt and no null check, unlike the text
                // columns around them.
                final int offsetStart = _cursor.getInt(offsetStartIndex);
                final int offsetEnd = _cursor.getInt(offsetEndIndex);
                final String bookName = _cursor.isNull(bookNameIndex) ? null : _cursor.getString(bookNameIndex);
                final String title = _cursor.isNull(titleIndex) ? null : _cursor.getString(titleIndex);
                final String content = _cursor.isNull(contentIndex) ? null : _cursor.getString(contentIndex);
                final String date = _cursor.isNull(dateIndex) ? null : _cursor.getString(dateIndex);
                final String userNote = _cursor.isNull(userNoteIndex) ? null : _cursor.getString(userNoteIndex);
                final String color = _cursor.isNull(colorIndex) ? null : _cursor.getString(colorIndex);
                final String flag = _cursor.isNull(flagIndex) ? null : _cursor.getString(flagIndex);
                _statusVar = _cursor.getInt(statusIndex);
                // The twelve values go to Note in this order, which must line up with its
                // constructor's parameters.
                note = new Note(bookId, pieceId, offsetStart, offsetEnd, bookName, title, content, date, userNote, color, flag, _statusVar);
            }
        } finally {
            // The finally block closes the cursor and releases the pooled statement even if a
            // column lookup or the Note constructor throws.
            _cursor.close();
            _statement.release();
        }
        return note;
    }

    /**
     * Returns every note whose status is not 2, sorted by date descending. A NULL status is
     * excluded as well, since the comparison is not true for it.
     */
    public ArrayList<Note> getNotes() {
        // select * from note
        ArrayList<Note> notes = null;
        final String _sql = "select * from note where status != 2 order by date desc";
        // The 0 means the query has no placeholders to bind.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final BookDatabase_Impl db = (BookDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        try {
            final int bookIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int pieceIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "piece_id");
            final int offsetStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_start");
            final int offsetEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_end");
            final int bookNameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int contentIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int dateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int userNoteIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_note");
            final int colorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int flagIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int statusIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // The list is sized from the row count and exists before the loop, so no matching rows
            // gives an empty list, not null.
            notes = new ArrayList<>(_cursor.getCount());
            // Each pass maps one row; the cursor starts before the first row, so the first
            // moveToNext lands on it.
            while (_cursor.moveToNext()) {
                final int _statusVar;
                final String bookId;
                // Each text column follows the same pattern: an SQL NULL stays null and anything
                // else is read as a string.
                if (_cursor.isNull(bookIdIndex)) {
                    bookId = null;
                } else {
                    bookId = _cursor.getString(bookIdIndex);
                }
                final String pieceId;
                if (_cursor.isNull(pieceIdIndex)) {
                    pieceId = null;
                } else {
                    pieceId = _cursor.getString(pieceIdIndex);
                }
                final int offsetStart = _cursor.getInt(offsetStartIndex);
                final int offsetEnd = _cursor.getInt(offsetEndIndex);
                final String bookName;
                if (_cursor.isNull(bookNameIndex)) {
                    bookName = null;
                } else {
                    bookName = _cursor.getString(bookNameIndex);
                }
                final String title;
                if (_cursor.isNull(titleIndex)) {
                    title = null;
                } else {
                    title = _cursor.getString(titleIndex);
                }
                final String content;
                if (_cursor.isNull(contentIndex)) {
                    content = null;
                } else {
                    content = _cursor.getString(contentIndex);
                }
                final String date;
                if (_cursor.isNull(dateIndex)) {
                    date = null;
                } else {
                    date = _cursor.getString(dateIndex);
                }
                final String userNote;
                if (_cursor.isNull(userNoteIndex)) {
                    userNote = null;
                } else {
                    userNote = _cursor.getString(userNoteIndex);
                }
                final String color;
                if (_cursor.isNull(colorIndex)) {
                    color = null;
                } else {
                    color = _cursor.getString(colorIndex);
                }
                final String flag;
                if (_cursor.isNull(flagIndex)) {
                    flag = null;
                } else {
                    flag = _cursor.getString(flagIndex);
                }
                _statusVar = _cursor.getInt(statusIndex);
                // Argument order matches findNote, so both methods build Note the same way.
                notes.add(new Note(bookId, pieceId, offsetStart, offsetEnd, bookName, title, content, date, userNote, color, flag, _statusVar));
            }
        } finally {
            // Releasing the statement returns it to Room's pool so a later acquire can reuse it.
            _cursor.close();
            _statement.release();
        }
        return notes;
    }

    /**
     * Uses the same mapping as getNotes but keeps notes whose status is not 0 and applies no
     * order, so the list follows whatever order SQLite returns.
     */
    public ArrayList<Note> getFlaggedNotes(){
        ArrayList<Note> notes = null;
        final String _sql = "select * from note where status != 0 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final BookDatabase_Impl db = (BookDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        try {
            final int bookIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int pieceIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "piece_id");
            final int offsetStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_start");
            final int offsetEndIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "offset_end");
            final int bookNameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int contentIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int dateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int userNoteIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_note");
            final int colorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int flagIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int statusIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // The pre-sized list means an empty result is returned as an empty list.
            notes = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _statusVar;
                final String bookId;
                if (_cursor.isNull(bookIdIndex)) {
                    bookId = null;
                } else {
                    bookId = _cursor.getString(bookIdIndex);
                }
                final String pieceId;
                if (_cursor.isNull(pieceIdIndex)) {
                    pieceId = null;
                } else {
                    pieceId = _cursor.getString(pieceIdIndex);
                }
                final int offsetStart = _cursor.getInt(offsetStartIndex);
                final int offsetEnd = _cursor.getInt(offsetEndIndex);
                final String bookName;
                if (_cursor.isNull(bookNameIndex)) {
                    bookName = null;
                } else {
                    bookName = _cursor.getString(bookNameIndex);
                }
                final String title;
                if (_cursor.isNull(titleIndex)) {
                    title = null;
                } else {
                    title = _cursor.getString(titleIndex);
                }
                final String content;
                if (_cursor.isNull(contentIndex)) {
                    content = null;
                } else {
                    content = _cursor.getString(contentIndex);
                }
                final String date;
                if (_cursor.isNull(dateIndex)) {
                    date = null;
                } else {
                    date = _cursor.getString(dateIndex);
                }
                final String userNote;
                if (_cursor.isNull(userNoteIndex)) {
                    userNote = null;
                } else {
                    userNote = _cursor.getString(userNoteIndex);
                }
                final String color;
                if (_cursor.isNull(colorIndex)) {
                    color = null;
                } else {
                    color = _cursor.getString(colorIndex);
                }
                final String flag;
                if (_cursor.isNull(flagIndex)) {
                    flag = null;
                } else {
                    flag = _cursor.getString(flagIndex);
                }
                // status is the only field read without a null test besides the two offsets.
                _statusVar = _cursor.getInt(statusIndex);
                notes.add(new Note(bookId, pieceId, offsetStart, offsetEnd, bookName, title, content, date, userNote, color, flag, _statusVar));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return notes;
    }

    /**
     * Runs the adapter's f on the note inside a transaction. endTransaction commits only if
     * setTransactionSuccessful was reached, and rolls back when f throws.
     */
    public void insertNote(Note note) {
        final BookDatabase_Impl db = (BookDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();

        try {
            ((MultiEntityInsertionAdapter) this.noteInserter).f(note);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Logs the given json object.
     */
    public static void logJson(String msg, JSONObject json) {
        // The message is built before the level check, so json.toString runs even when debug
        // output is off.
        final String logMessage = com.google.android.gms.measurement.internal.a_2.r(msg).append(json.toString()).toString();

        // Output appears only when the tag's log level allows DEBUG; the null argument means no
        // throwable is attached.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, logMessage, null);
        }
    }

    public NoteRepo() {
    }

    /**
     * Every log call in this class uses this tag, so one isLoggable setting controls all of them.
     */
    private static final String TAG = "FirebaseCrashlytics";

    /**
     * loadCachedSettings casts settingsCache to a5.d_2 and calls d() for the JSON; buildDeviceInfo
     * reads it as the Long diskSpace.
     */
    public Object settingsCache;
    /**
     * loadCachedSettings casts settingsParser and passes its c field to the chosen parser;
     * buildDeviceInfo reads it as the Integer cores.
     */
    public Object settingsParser;

    /**
     * Returns the parsed cached settings, or null when lookup is skipped, nothing is cached, the
     * cache has expired or any step throws.
     */
    public u9.c_2 loadCachedSettings(SettingsCacheBehavior cacheBehavior) {
        u9.c_2 cachedSettings = null;
        try {

            // With SKIP_CACHE_LOOKUP nothing is read and control falls to the final return, which
            // gives null.
            if (!SettingsCacheBehavior.SKIP_CACHE_LOOKUP.equals(cacheBehavior)) {
                // A null JSON object means nothing is cached, which is logged below before the
                // method returns null.
                final JSONObject settingsJson = ((a5.d_2) settingsCache).d();
                if (settingsJson != null) {
                    // If settings_version is absent, getInt throws JSONException, and the catch
                    // turns this into a logged error and a null result.
                    final kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2 parser =
                            (kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2) settingsParser;
                    // 按 settings_version 选择解析方式
                    u9.c_2 settings = (settingsJson.getInt("settings_version") != 3
                            ? new DefaultSettingsParser(11)
                            : new VersionThreeSettingsParser(12)).d((e2.k_2) parser.c, settingsJson);
                    // The full JSON is logged after parsing but before the expiry test, so
                    // settings later rejected as expired still appear in the log.
                    logJson("Loaded cached settings: ", settingsJson);

                    // The clock is read once, so the expiry test compares against a single
                    // instant.
                    final long currentTimeMillis = System.currentTimeMillis();
                    // 判断缓存是否失效
                    if (!SettingsCacheBehavior.IGNORE_CACHE_EXPIRATION.equals(cacheBehavior)) {
                        // With IGNORE_CACHE_EXPIRATION this test is skipped. Otherwise d = 1000
                        // against a current time of 2000 returns null, while d equal to the
                        // current time passes because the comparison is strict.
                        if (settings.d < currentTimeMillis) {
                            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                                Log.v(TAG, "Cached settings have expired.", null);
                            }
                            return null;
                        }
                    }

                    // Assigned just before returning, so the final return sees this value only on
                    // this path.
                    cachedSettings=settings;
                    if (Log.isLoggable(TAG, Log.VERBOSE)) {
                        Log.v(TAG, "Returning cached settings.", null);
                    }
                    return settings;
                } else {
                    // After this debug message, control falls through to the final return with
                    // cachedSettings still null.
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "No cached settings data found.", null);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a ClassCastException when the fields hold other types, is
            // logged at error level without a level check, and the method then returns null.
            Log.e(TAG, "Failed to get cached settings", e);
        }


        return cachedSettings;
    }

    /**
     * buildDeviceInfo requires this to be a Long, reported as ram.
     */
    public Object ram;

    /**
     * Collects the name of every null field among all nine, in fixed order, and throws if any is
     * null. A field holding a different type makes its cast throw ClassCastException instead.
     */
    public f0_2 buildDeviceInfo() {
        // Example: if only model is null, missing becomes " model" and the exception reads
        // "Missing required properties: model".
        String missing = "";
        if ((Integer) this.database == null) {
            missing += " arch";
        }
        if ((String) this.noteInserter == null) {
            missing += " model";
        }
        if ((Integer) this.settingsParser == null) {
            missing = com.google.android.gms.measurement.internal.a_2.k(missing, " cores");
        }
        if ((Long) this.ram == null) {
            missing = com.google.android.gms.measurement.internal.a_2.k(missing, " ram");
        }
        if ((Long) this.settingsCache == null) {
            missing = com.google.android.gms.measurement.internal.a_2.k(missing, " diskSpace");
        }
        if ((Boolean) this.simulator == null) {
            missing = com.google.android.gms.measurement.internal.a_2.k(missing, " simulator");
        }
        if ((Integer) this.state == null) {
            missing = com.google.android.gms.measurement.internal.a_2.k(missing, " state");
        }
        if ((String) this.manufacturer == null) {
            missing = com.google.android.gms.measurement.internal.a_2.k(missing, " manufacturer");
        }
        if ((String) this.modelClass == null) {
            missing = com.google.android.gms.measurement.internal.a_2.k(missing, " modelClass");
        }
        // Only when every check passed are the nine values passed to f0_2, in the same order as
        // the checks.
        if (missing.isEmpty()) {
            return new f0_2((Integer) this.database, (String) this.noteInserter, (Integer) this.settingsParser,
                    (Long) this.ram, (Long) this.settingsCache, (Boolean) this.simulator, (Integer) this.state,
                    (String) this.manufacturer, (String) this.modelClass);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    /**
     * The last four fields are read by buildDeviceInfo as a Boolean, an Integer, a String and a
     * String.
     */
    public Object simulator;
    public Object state;
    public Object manufacturer;
    public Object modelClass;
}
