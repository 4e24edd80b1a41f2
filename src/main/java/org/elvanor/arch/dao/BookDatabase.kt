/*
 * Defines the Room database stored in books.db and shares one instance of it, built when the
 * companion is first used. The database holds bookmarks, notes, reading places and history, labels
 * and note-label links. Each DAO is declared once as an abstract member that Room implements. It
 * is then re-exposed as properties and plain functions that resolve to that same member. Opening
 * an older file makes Room run the listed migrations as a chain from the stored version up to 8. A
 * version 3 file therefore goes through 3→4 and on to 7→8 in order, and each step assumes the
 * tables the earlier steps left.
 */
package org.elvanor.arch.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.e
import app.dao.BookDao
import app.dao.CrashReport
import app.dao.Dispatcher
import app.dao.LabelRepo
import app.dao.NoteLabelRepository
import app.dao.NoteRepo
import app.dao.TaggedDispatcher
import dbutil.DbUtils
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.api.model.Label
import androidx.room.migration.Migration
import org.elvanor.arch.dao.entity.LastRead
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.api.model.NoteLabel
import org.elvanor.arch.dao.entity.ReadRecord
import org.elvanor.arch.dao.entity.RecentRead
import app.util.CommonUtils

/**
 * Version 8 must equal the end of the last migration below. Raising it without adding a matching
 * Migration leaves Room no path for opening an existing file.
 */
@Database(
    entities = [Bookmark::class, Note::class, LastRead::class, ReadRecord::class, RecentRead::class, Label::class, NoteLabel::class],
    version = 8,
    exportSchema = false
)
/**
 * Room's generated subclass fills in the abstract DAO members. Everything else in the class only
 * forwards to them.
 */
abstract class BookDatabase : RoomDatabase() {
    abstract val bookmarkDao: BookDao
    abstract fun getNoteDao(): LabelRepo
    /**
     * The getter gets a different JVM name because a plain getter for noteDao would be called
     * getNoteDao and clash with the abstract function above. The same holds for the other renamed
     * getters below.
     */
    val noteDao: LabelRepo @JvmName("noteDaoValue") get() = getNoteDao()
    /**
     * Returns the very same DAO as noteDao, since both go through getNoteDao.
     */
    val labelRepo: LabelRepo get() = getNoteDao()
    abstract val lastReadDao: TaggedDispatcher
    abstract fun getReadRecordDao(): NoteRepo
    val readRecordDao: NoteRepo @JvmName("readRecordDaoValue") get() = getReadRecordDao()
    abstract fun getRecentReadDao(): NoteLabelRepository
    val recentReadDao: NoteLabelRepository @JvmName("recentReadDaoValue") get() = getRecentReadDao()
    abstract val labelDao: CrashReport
    abstract fun getNoteLabelDao(): Dispatcher
    val noteLabelDao: Dispatcher @JvmName("noteLabelDaoValue") get() = getNoteLabelDao()

    // Callers fetch the DAOs both as properties and as functions.
    fun bookmarkDao() = bookmarkDao
    fun noteDao() = noteDao
    fun lastReadDao() = lastReadDao
    fun readRecordDao() = readRecordDao
    fun recentReadDao() = recentReadDao
    fun labelDao() = labelDao
    fun noteLabelDao() = noteLabelDao

    /**
     * Every companion member reaches the single instance field, so touching any of them
     * initialises the companion and builds the database.
     */
    companion object {
        /** The last place read in each book, as the detail screen reaches it. */
        val lastReadDao: TaggedDispatcher get() = instance.lastReadDao
        /**
         * Another name for instance, alongside getInstance and the field itself.
         */
        val dbInstance: BookDatabase get() = instance
        val bookmarkDao: BookDao get() = instance.bookmarkDao

        private const val DATABASE_NAME = "books.db"

        /**
         * Java callers see this companion function as database() rather than getInstance().
         */
        @JvmName("database")
        fun getInstance(): BookDatabase = instance

        @JvmField
        val instance: BookDatabase =
            CommonUtils.buildRoomDatabase(
                Utils.getApp(),
                BookDatabase::class.java,
                DATABASE_NAME,
            ).addMigrations(
                object : Migration(1, 2) {
                    // Creates the NOTE table, adds VERSION and FLAG to BOOKMARK, and then gives
                    // each existing bookmark a flag of its own.
                    override fun migrate(database: SupportSQLiteDatabase) {
                        database.execSQL("CREATE TABLE NOTE " +
                                "( ID INTEGER PRIMARY KEY AUTOINCREMENT , " +
                                "BOOK_ID TEXT, " +
                                "BOOK_NAME TEXT, " +
                                "CONTENT TEXT, " +
                                "USER_NOTE TEXT, " +
                                "DATE TEXT, " +
                                "PIECE_ID TEXT, " +
                                "OFFSET_START INTEGER, " +
                                "OFFSET_END INTEGER, " +
                                "PROGRESS TEXT, " +
                                "TITLE TEXT, " +
                                "STATUS INTEGER DEFAULT 0, " +
                                "COLOR TEXT, " +
                                "FLAG TEXT " +
                                ")")

                        // Existing rows take VERSION 0 from the column default. FLAG starts NULL
                        // on every row, and the loop below fills it.
                        database.execSQL("ALTER TABLE BOOKMARK ADD COLUMN VERSION INTEGER DEFAULT 0")
                        database.execSQL("ALTER TABLE BOOKMARK ADD COLUMN FLAG TEXT")

                        // FLAG was added just above, so this selects every bookmark. Only column
                        // 0, the ID, is read from each row.
                        val cursor = database.query("SELECT ID, FLAG FROM BOOKMARK WHERE FLAG IS NULL")

                        while (cursor.moveToNext()) {
                            val id = cursor.getInt(0)
                            val contentValues = ContentValues()
                            // e.k() is called once per row. Three bookmarks give three calls, and
                            // each result is stored on its own row.
                            contentValues.put(
                                "flag",
                                e.k()
                            )

                            // The lower-case table and column names still reach BOOKMARK and FLAG,
                            // because SQLite names ignore case. The ID bound to the placeholder
                            // limits each update to one row.
                            database.update(
                                "bookmark",
                                SQLiteDatabase.CONFLICT_REPLACE,
                                contentValues,
                                "ID = ?",
                                arrayOf(id),
                            )
                        }

                        cursor.close()
                    }
                },

                object : Migration(2, 3) {
                    // Adds a book name column to three tables. Each column is added before
                    // DbUtils.fillBookName is called for its table.
                    override fun migrate(database: SupportSQLiteDatabase) {
                        database.execSQL("ALTER TABLE BOOKMARK ADD COLUMN BOOK_NAME TEXT")
                        DbUtils.fillBookName(database, "BOOKMARK")

                        database.execSQL("ALTER TABLE NOTE ADD COLUMN BOOK_NAME TEXT")
                        database.execSQL("ALTER TABLE NOTE ADD COLUMN COLOR TEXT")
                        // Every existing note gets colour 4, the same value the 7→8 copy uses when
                        // color is NULL.
                        database.execSQL("UPDATE NOTE set COLOR = 4")

                        DbUtils.fillBookName(database, "NOTE")

                        database.execSQL("ALTER TABLE LAST_READ ADD COLUMN BOOK_NAME TEXT")
                        DbUtils.fillBookName(database, "LAST_READ")
                    }
                },

                object : Migration(3, 4) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // The 7→8 step copies READ_HISTORY into read_record and then drops it,
                        // with LAST_POSITION becoming position.
                        database.execSQL("CREATE TABLE READ_HISTORY" +
                                "( ID INTEGER PRIMARY KEY AUTOINCREMENT , " +
                                "BOOK_ID TEXT, " +
                                "BOOK_NAME TEXT, " +
                                "ID_NAME TEXT, " +
                                "LAST_POSITION INTEGER, " +
                                "PIECE_ID TEXT " +
                                ")")
                    }
                },

                object : Migration(4, 5) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Existing rows take status 0 from the default.
                        database.execSQL("ALTER TABLE BOOKMARK ADD COLUMN STATUS INTEGER DEFAULT 0")
                        database.execSQL("ALTER TABLE NOTE ADD COLUMN STATUS INTEGER DEFAULT 0")
                    }
                },

                object : Migration(5, 6) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // RECENTLY_READ is the source for recent_read in 7→8, where last_position
                        // becomes position.
                        database.execSQL("CREATE TABLE RECENTLY_READ" +
                                "( ID INTEGER PRIMARY KEY AUTOINCREMENT , " +
                                "BOOK_ID TEXT, " +
                                "BOOK_NAME TEXT, " +
                                "DATE TEXT, " +
                                "ID_NAME TEXT, " +
                                "LAST_POSITION INTEGER, " +
                                "PIECE_ID TEXT " +
                                ")")
                    }
                },

                object : Migration(6, 7) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // label rows are keyed by a text flag. note_label links a note and a label
                        // through their flags and is keyed by its own flag.
                        database.execSQL(
                            "create table label(" +
                                    "flag text primary key, " +
                                    "name text, lang text, " +
                                    "status integer" +
                                    ")"
                        )

                        database.execSQL(
                            "create table note_label(" +
                                    "flag text primary key, " +
                                    "note_flag text, " +
                                    "label_flag text, " +
                                    "lang text, " +
                                    "status integer" +
                                    ")"
                        )
                    }
                },

                object : Migration(7, 8) {
                    // Rebuilds each table with NOT NULL columns by the same sequence: create a
                    // copy, fill it from the old table, drop the old table, then rename the copy
                    // to the old name. read_record and recent_read are instead created under their
                    // final names, and read_history and recently_read are dropped rather than
                    // renamed.
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // bookmark
                        database.execSQL(
                            "CREATE TABLE if not EXISTS `Bookmark_copy` (`book_id` TEXT NOT NULL, " +
                                    "`piece_id` TEXT NOT NULL, " +
                                    "`position` INTEGER NOT NULL, " +
                                    "`book_name` TEXT NOT NULL, " +
                                    "`title` TEXT NOT NULL, " +
                                    "`content` TEXT NOT NULL, " +
                                    "`date` TEXT NOT NULL, " +
                                    "`flag` TEXT NOT NULL, " +
                                    "`status` INTEGER NOT NULL, " +
                                    "PRIMARY KEY(`flag`));"
                        )
                        // The bookmark and note copies give NULLs in columns that are now NOT NULL
                        // a default (a new flag for a NULL flag) and keep the first row of a
                        // duplicate flag; if a copy still fails, the error is rethrown before the
                        // drop. For the other tables it is swallowed, the drop still runs, and
                        // that table's rows are not carried over.
                        try {
                            // lower(hex(randomblob(16))) turns 16 random bytes into 32 lower-case
                            // hex characters, so each NULL flag gets its own value. INSERT OR
                            // IGNORE then skips any later row whose flag equals one already
                            // copied.
                            database.execSQL(
                                "INSERT OR IGNORE INTO Bookmark_copy (book_id, piece_id, position, book_name, title, content, date, flag, status) " +
                                        "SELECT IFNULL(book_id, ''), IFNULL(piece_id, ''), IFNULL(position, 0), IFNULL(book_name, ''), IFNULL(title, ''), " +
                                        "IFNULL(content, ''), IFNULL(date, ''), IFNULL(flag, lower(hex(randomblob(16)))), IFNULL(status, 0) FROM bookmark;"
                            )
                        } catch (e: java.lang.Exception) {
                            throw e
                        }
                        // The drop must come after the copy and before the rename, because the
                        // copy is renamed to the name the old table held.
                        database.execSQL("drop table bookmark;")
                        database.execSQL("alter table bookmark_copy rename to bookmark")

                        // note
                        database.execSQL(
                            "CREATE TABLE if not EXISTS `Note_copy` (`book_id` TEXT NOT NULL, " +
                                    "`piece_id` TEXT NOT NULL, " +
                                    "`offset_start` INTEGER NOT NULL, " +
                                    "`offset_end` INTEGER NOT NULL, " +
                                    "`book_name` TEXT NOT NULL, " +
                                    "`title` TEXT NOT NULL, " +
                                    "`content` TEXT NOT NULL, " +
                                    "`date` TEXT NOT NULL, " +
                                    "`user_note` TEXT NOT NULL, " +
                                    "`color` TEXT NOT NULL, " +
                                    "`flag` TEXT NOT NULL, " +
                                    "`status` INTEGER NOT NULL, " +
                                    "PRIMARY KEY(`flag`))"
                        )
                        try {
                            // This runs before the copy because user_note is selected as it is,
                            // without IFNULL. A NULL left here would break the NOT NULL column.
                            database.execSQL("update note set user_note='' where user_note is NULL")
                            // A NULL colour becomes the text '4', matching the column's TEXT type.
                            database.execSQL(
                                "INSERT OR IGNORE INTO Note_copy (book_id, piece_id, offset_start, offset_end, book_name, title, content, date, user_note, color, flag, status) " +
                                        "SELECT IFNULL(book_id, ''), IFNULL(piece_id, ''), IFNULL(offset_start, 0), IFNULL(offset_end, 0), IFNULL(book_name, ''), IFNULL(title, ''), " +
                                        "IFNULL(content, ''), IFNULL(date, ''), user_note, IFNULL(color, '4'), IFNULL(flag, lower(hex(randomblob(16)))), IFNULL(status, 0) FROM note;"
                            )
                        } catch (e: java.lang.Exception) {
                            throw e
                        }
                        database.execSQL("drop table note;")
                        database.execSQL("alter table Note_copy rename to note")

                        // last_read
                        database.execSQL(
                            "CREATE TABLE if not EXISTS `last_read_copy` (`book_id` TEXT NOT NULL, " +
                                    "`piece_id` TEXT NOT NULL, " +
                                    "`position` INTEGER NOT NULL, " +
                                    "PRIMARY KEY(`book_id`))"
                        )
                        try {
                            // The old LAST_POSITION feeds position. A NULL in any copied column,
                            // or two rows with one book_id, fails the insert as a whole, and the
                            // empty catch hides that failure.
                            database.execSQL(
                                "INSERT INTO last_read_copy (book_id, piece_id, position) " +
                                        "SELECT book_id, piece_id, LAST_POSITION FROM last_read;"
                            )
                        } catch (e: java.lang.Exception) {
                        }
                        database.execSQL("drop table last_read;")
                        database.execSQL("alter table last_read_copy rename to last_read")

                        // label
                        database.execSQL(
                            "CREATE TABLE `Label_copy` (`flag` TEXT NOT NULL, " +
                                    "`name` TEXT NOT NULL, " +
                                    "`lang` TEXT NOT NULL, " +
                                    "`status` INTEGER NOT NULL, PRIMARY KEY(`flag`))"
                        )
                        try {
                            // A plain copy of all four columns, in which a NULL in any of them
                            // fails the whole insert.
                            database.execSQL("INSERT INTO Label_copy (flag, name, lang, status) SELECT flag, name, lang, status FROM label;")
                        } catch (e: java.lang.Exception) {
                        }
                        database.execSQL("drop table label;")
                        database.execSQL("alter table Label_copy rename to label")

                        // note_label
                        database.execSQL(
                            "CREATE TABLE `note_label_copy` (`note_flag` TEXT NOT NULL, " +
                                    "`label_flag` TEXT NOT NULL, " +
                                    "`lang` TEXT NOT NULL, " +
                                    "`flag` TEXT NOT NULL, " +
                                    "`status` INTEGER NOT NULL, PRIMARY KEY(`flag`))"
                        )
                        try {
                            // The column order in the SELECT matches the INSERT list, so flag
                            // comes last in both.
                            database.execSQL(
                                "INSERT INTO note_label_copy (note_flag, label_flag, lang, status, flag) " +
                                        "SELECT note_flag, label_flag, lang, status, flag FROM note_label;"
                            )
                        } catch (e: java.lang.Exception) {
                        }
                        database.execSQL("drop table note_label;")
                        database.execSQL("alter table note_label_copy rename to note_label")

                        // read_record
                        database.execSQL(
                            "CREATE TABLE `read_record` (`book_id` TEXT NOT NULL, " +
                                    "`piece_id` TEXT NOT NULL, " +
                                    "`position` INTEGER NOT NULL, " +
                                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
                        )
                        try {
                            // read_history's LAST_POSITION becomes position, and id is carried
                            // over unchanged.
                            database.execSQL(
                                "INSERT INTO read_record (book_id, piece_id, position, id) " +
                                        "SELECT book_id, piece_id, LAST_POSITION, id FROM read_history;"
                            )
                        } catch (e: java.lang.Exception) {
                        }
                        database.execSQL("drop table read_history;")

                        // recent_read
                        database.execSQL(
                            "CREATE TABLE `recent_read` (`book_id` TEXT NOT NULL, " +
                                    "`piece_id` TEXT NOT NULL, " +
                                    "`book_name` TEXT NOT NULL, " +
                                    "`id_name` TEXT NOT NULL, " +
                                    "`position` INTEGER NOT NULL, " +
                                    "`date` TEXT NOT NULL, " +
                                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
                        )
                        try {
                            // Follows the same pattern for recently_read, mapping last_position to
                            // position and keeping ids.
                            database.execSQL(
                                "INSERT INTO recent_read (book_id, piece_id, book_name, id_name, position, date, id) " +
                                        "SELECT book_id, piece_id, book_name, id_name, last_position, date, id FROM recently_read;"
                            )
                        } catch (e: java.lang.Exception) {
                        }
                        database.execSQL("drop table recently_read;")
                    }
                }
            ).allowMainThreadQueries().build()
    }
}
