/*
 * Gives Room's open helper the schema steps for five separate databases through one class. Each
 * constructor fixes the schema version handed to the superclass and a kind code, and every
 * overridden method switches on that code to act on the right tables. createAllTables runs the
 * CREATE statements and writes an identity hash, dropAllTables removes the same tables, onOpen
 * hands the opened connection to the RoomDatabase and notifies its callbacks, and onValidateSchema
 * builds the expected TableInfo for each table and compares it with what TableInfo.read finds in
 * the live database. The kind code and db field are final and set together, so an instance serves
 * one database for its whole life. Each table is spelled out three times, in a CREATE, a DROP and
 * a validation branch, and the three must stay aligned.
 */
package app.dao;

import androidx.room.util.TableInfo;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseAccess;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.google.android.gms.measurement.internal.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.elvanor.arch.dao.BookDatabase_Impl;
import org.elvanor.arch.dao.PlanDatabase_Impl;
import org.elvanor.audio.AudioRoom.AudioDataBase_Impl;
import org.elvanor.more.db.UserDb_Impl;
import org.elvanor.video.db.VideoDb_Impl;

// One open delegate shared by all app databases; kind selects the schema:
// 0 book, 1 plan, 2 audio, 3 user, anything else video.
public final class RoomOpenDelegate extends RoomOpenHelper.Delegate {
   /**
    * Only the five constructors write db, and each pairs it with its own kind code. Every cast in
    * the switches below depends on that pairing. A new constructor that mismatched the two would
    * fail with ClassCastException in dropAllTables, onCreate and onOpen.
    */
   public final RoomDatabase db;
   /**
    * Picks the branch in every switch below. Values 0 to 3 have their own cases. The video
    * constructor sets 4, which lands in default, and so would any other value. kind is unrelated
    * to the schema version passed to super: the user database is kind 3 but version 10, so
    * changing either number needs no change to the other.
    */
   public final int kind;

   /**
    * Passes 3 as the schema version to RoomOpenHelper.Delegate. Kind 4 is the only code used here
    * that no case matches, so this database is handled by the default branch of every switch.
    */
   public RoomOpenDelegate(VideoDb_Impl db) {
      super(3);
      this.kind = 4;
      this.db = db;
   }

   /**
    * Schema version 10 with kind 3. This is the only constructor whose kind's tables declare
    * DEFAULT values, which onValidateSchema has to mirror as strings.
    */
   public RoomOpenDelegate(UserDb_Impl db) {
      super(10);
      this.kind = 3;
      this.db = db;
   }

   /**
    * Schema version 2 with kind 1, the branch whose tables allow several nullable TEXT columns.
    */
   public RoomOpenDelegate(PlanDatabase_Impl db) {
      super(2);
      this.kind = 1;
      this.db = db;
   }

   /**
    * Schema version 1 with kind 2. Kind 2 is the only one whose validation lives in
    * validateAudioSchema rather than inline in onValidateSchema.
    */
   public RoomOpenDelegate(AudioDataBase_Impl db) {
      super(1);
      this.kind = 2;
      this.db = db;
   }

   /**
    * Schema version 8 with kind 0, the book tables, checked by the deepest nested chain in
    * onValidateSchema.
    */
   public RoomOpenDelegate(BookDatabase_Impl db) {
      super(8);
      this.kind = 0;
      this.db = db;
   }

   /**
    * Every table statement uses IF NOT EXISTS. A table that already exists is left as it is rather
    * than causing an error, even if its columns differ from the statement, and such a difference
    * is then caught only by onValidateSchema. Statements run one after another through execSQL, so
    * if one throws, the rest of that branch, including the identity hash insert, does not run.
    */
   @Override
   public void createAllTables(SupportSQLiteDatabase database) {
      switch(this.kind) {
         case 0:
            // The primary key is flag, not book_id. Two bookmarks for the same book and piece are
            // separate rows as long as their flags differ. onValidateSchema gives flag key
            // position 1 and every other Bookmark column 0.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Bookmark` (`book_id` TEXT NOT NULL, `piece_id` TEXT NOT NULL, `position` INTEGER NOT NULL, `book_name` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `date` TEXT NOT NULL, `flag` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`flag`))");
            // Note is keyed by flag like Bookmark. It stores a range as two INTEGER columns,
            // offset_start and offset_end, where Bookmark keeps a single position. All twelve
            // columns are NOT NULL, and the validation map has twelve entries to match.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Note` (`book_id` TEXT NOT NULL, `piece_id` TEXT NOT NULL, `offset_start` INTEGER NOT NULL, `offset_end` INTEGER NOT NULL, `book_name` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `date` TEXT NOT NULL, `user_note` TEXT NOT NULL, `color` TEXT NOT NULL, `flag` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`flag`))");
            // Label has four NOT NULL columns keyed by flag. Its lang column is repeated in
            // note_label.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Label` (`flag` TEXT NOT NULL, `name` TEXT NOT NULL, `lang` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`flag`))");
            // Keyed by book_id alone, so the table holds at most one row per book. A plain insert
            // of a second position for the same book conflicts on the key, so a new position has
            // to replace or update the existing row.
            database.execSQL("CREATE TABLE IF NOT EXISTS `last_read` (`book_id` TEXT NOT NULL, `piece_id` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
            // note_flag and label_flag are plain TEXT columns with no REFERENCES clause, so SQLite
            // does not check that they match any Note or Label flag. The expected TableInfo in
            // onValidateSchema therefore lists no foreign keys for this table either.
            database.execSQL("CREATE TABLE IF NOT EXISTS `note_label` (`note_flag` TEXT NOT NULL, `label_flag` TEXT NOT NULL, `lang` TEXT NOT NULL, `flag` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`flag`))");
            // id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing ids and does
            // not reuse one after a row is deleted. It keeps the highest id in its sqlite_sequence
            // table. TableInfo.Column has no field for AUTOINCREMENT, so validation sees id only
            // as an INTEGER NOT NULL column with key position 1.
            database.execSQL("CREATE TABLE IF NOT EXISTS `read_record` (`book_id` TEXT NOT NULL, `piece_id` TEXT NOT NULL, `position` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
            // Like read_record, rows get an AUTOINCREMENT id. book_id has no unique constraint, so
            // the same book can appear in any number of rows, each with its own id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `recent_read` (`book_id` TEXT NOT NULL, `piece_id` TEXT NOT NULL, `book_name` TEXT NOT NULL, `id_name` TEXT NOT NULL, `position` INTEGER NOT NULL, `date` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
            // All five kinds issue the same statement for room_master_table, and IF NOT EXISTS
            // keeps it from failing when the table is already present, for example after
            // dropAllTables, which leaves this table in place.
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The identity hash is a string literal, so editing a CREATE statement in this branch
            // does not change it. The statement, this string and the matching column list in onValidateSchema
            // have to be edited together. INSERT OR REPLACE on the fixed id 42 keeps exactly one
            // row: running it again overwrites the stored hash rather than adding a second row.
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6744203e42a121262f12964c7da0778')");
            break;
         case 1:
            // Unlike the book tables, the plan tables leave several TEXT columns nullable. onValidateSchema
            // expects exactly these columns as nullable, passing false for each, so adding or
            // dropping NOT NULL here needs the same change there.
            database.execSQL("CREATE TABLE IF NOT EXISTS `plan_content` (`id` TEXT NOT NULL, `plan_id` TEXT, `title` TEXT, `day_num` INTEGER NOT NULL, `order_num` INTEGER NOT NULL, `type` INTEGER NOT NULL, `video_id` TEXT, `book_id` TEXT, `piece_id` TEXT, `status` INTEGER NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // start_date and finish_date are INTEGER columns here, while the book tables store
            // date as TEXT. Only title, image_name and lan may hold NULL in this table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `plan_table` (`id` TEXT NOT NULL, `title` TEXT, `image_name` TEXT, `plan_days` INTEGER NOT NULL, `completed_days` INTEGER NOT NULL, `start_date` INTEGER NOT NULL, `finish_date` INTEGER NOT NULL, `collected` INTEGER NOT NULL, `lan` TEXT, `status` INTEGER NOT NULL, `need_delete` INTEGER NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // The key is the TEXT id, and alarm_id is a separate INTEGER NOT NULL column. Nothing
            // here makes alarm_id unique, so two reminders may share one. plan_id has no
            // REFERENCES clause to plan_table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `plan_reminder` (`id` TEXT NOT NULL, `alarm_id` INTEGER NOT NULL, `plan_id` TEXT, `time` TEXT, `is_on` INTEGER NOT NULL, `is_repeated` INTEGER NOT NULL, `label` TEXT, `week_array` TEXT, `user_id` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Each of the five branches writes a different hash literal. The row for this database
            // always reflects the branch that last ran createAllTables on it.
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2270bb99af739e6002e121d9b44013e1')");
            break;
         case 2:
            // The key is rowId, a TEXT column separate from id. Since id has no unique constraint,
            // the same id can occur in several rows with different rowId values. Every column is
            // NOT NULL, so each insert must supply all fourteen.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Album` (`rowId` TEXT NOT NULL, `id` TEXT NOT NULL, `title` TEXT NOT NULL, `detailTitle` TEXT NOT NULL, `count` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `chapter` TEXT NOT NULL, `category` TEXT NOT NULL, `renewMark` INTEGER NOT NULL, `deleteMark` INTEGER NOT NULL, `orderNumber` INTEGER NOT NULL, `lan` TEXT NOT NULL, `version` TEXT NOT NULL, `needUpdate` INTEGER NOT NULL, PRIMARY KEY(`rowId`))");
            // Keyed by row_id, with id again a non-unique TEXT column.
            database.execSQL("CREATE TABLE IF NOT EXISTS `AlbumImage` (`row_id` TEXT NOT NULL, `id` TEXT NOT NULL, `type` TEXT NOT NULL, `picName` TEXT NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`row_id`))");
            // Track has twenty-six columns keyed by row_id. Names mix camelCase such as lowUrl
            // with snake_case such as high_url. Validation matches columns by name, so changing
            // the spelling in only one of this statement, the DROP list or validateAudioSchema
            // makes the audio database fail validation.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Track` (`row_id` TEXT NOT NULL, `id` TEXT NOT NULL, `albumId` TEXT NOT NULL, `orderNumberInt` INTEGER NOT NULL, `title` TEXT NOT NULL, `album_title` TEXT NOT NULL, `album_detail_title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `size_low` INTEGER NOT NULL, `size_high` INTEGER NOT NULL, `lowUrl` TEXT NOT NULL, `high_url` TEXT NOT NULL, `downloadQuality` INTEGER NOT NULL, `share` TEXT NOT NULL, `videoId` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, `hymn_album` TEXT NOT NULL, `type` TEXT NOT NULL, `offlineTitle` TEXT NOT NULL, `name` TEXT NOT NULL, `offline_name` TEXT NOT NULL, `downloaded` INTEGER NOT NULL, `renew_mark` INTEGER NOT NULL, `lrc_renew` INTEGER NOT NULL, `delete_mark` INTEGER NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`row_id`))");
            // AudioTheme is keyed by its TEXT id. number and genre are INTEGER, and selected is an
            // INTEGER NOT NULL column with no default.
            database.execSQL("CREATE TABLE IF NOT EXISTS `AudioTheme` (`id` TEXT NOT NULL, `number` INTEGER NOT NULL, `picName` TEXT NOT NULL, `picNameH` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `downloadUrlLand` TEXT NOT NULL, `genre` INTEGER NOT NULL, `renewMark` INTEGER NOT NULL, `deleteMark` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // id is the TEXT key and downloadId is a separate INTEGER. Nothing here prevents two
            // jobs from sharing a downloadId or a savePath.
            database.execSQL("CREATE TABLE IF NOT EXISTS `DownloadJob` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `fileName` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, `size` INTEGER NOT NULL, `url` TEXT NOT NULL, `savePath` TEXT NOT NULL, `type` TEXT NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // With only three columns, AudioPlaylist keeps a row_id, its order and lan.
            database.execSQL("CREATE TABLE IF NOT EXISTS `AudioPlaylist` (`row_id` TEXT NOT NULL, `orderNumber` INTEGER NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`row_id`))");
            // Keyed by trackId, so a track can be collected at most once. collected and needSync
            // are INTEGER NOT NULL flags with no default.
            database.execSQL("CREATE TABLE IF NOT EXISTS `CollectTrack` (`trackId` TEXT NOT NULL, `id` TEXT NOT NULL, `albumId` TEXT NOT NULL, `type` TEXT NOT NULL, `collected` INTEGER NOT NULL, `needSync` INTEGER NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`trackId`))");
            // SongSheet is keyed by its TEXT id, with status and orderNumber as INTEGER NOT NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS `SongSheet` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `orderNumber` INTEGER NOT NULL, `status` INTEGER NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // Keyed by trackId, so each track has at most one row. The backticks around every
            // identifier keep a name such as row from being read as an SQL keyword.
            database.execSQL("CREATE TABLE IF NOT EXISTS `RecentPlayTrack` (`trackId` TEXT NOT NULL, `row` INTEGER NOT NULL, `category` TEXT NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`trackId`))");
            // Links sheets to tracks through sheetId and trackId. The key is rowId, so the same
            // track can be in one sheet more than once unless the writer prevents it. additionDate
            // is an INTEGER.
            database.execSQL("CREATE TABLE IF NOT EXISTS `SongSheetList` (`rowId` TEXT NOT NULL, `sheetId` TEXT NOT NULL, `trackId` TEXT NOT NULL, `type` TEXT NOT NULL, `albumId` TEXT NOT NULL, `id` TEXT NOT NULL, `additionDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`rowId`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This literal identifies the audio schema. It is written only here, and no other line
            // reads or compares it.
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c73def4cd8cd1a407578c6fdbb3120f8')");
            break;
         case 3:
            // id is the INTEGER primary key with DEFAULT 1. A row inserted without an id gets 1,
            // and a second such insert collides with it on the key. status defaults to 0. Both
            // defaults reappear as the strings "1" and "0" in onValidateSchema's expected columns.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL DEFAULT 1, `user_id` TEXT, `first_name` TEXT, `last_name` TEXT, `pwd` TEXT, `insider` TEXT, `avatar` TEXT, `signature` TEXT, `account_type` INTEGER NOT NULL, `client_id` TEXT, `status` INTEGER NOT NULL DEFAULT 0, `country` TEXT, `user_url` TEXT, `user_signature` TEXT, `recovery_email` TEXT, PRIMARY KEY(`id`))");
            // Unlike user.id, this INTEGER key has no DEFAULT, so onValidateSchema passes null as
            // the default for it. Only type and status are NOT NULL besides id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_message` (`id` INTEGER NOT NULL, `user_id` TEXT, `title` TEXT, `message` TEXT, `type` INTEGER NOT NULL, `time` TEXT, `lan` TEXT, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // One row per user_id, the TEXT key. allow_sync is an INTEGER NOT NULL value for that
            // user.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_allow_sync` (`user_id` TEXT NOT NULL, `allow_sync` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The user schema's hash literal.
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fd53805c1ec96e3d800e098a92ca295a')");
            break;
         default:
            // Reached only for kind 4. The video database has a single table, so onValidateSchema checks only
            // video_playlist for it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `video_playlist` (`id` TEXT NOT NULL, `playlist_name` TEXT NOT NULL, `lan` TEXT NOT NULL, `video_ids` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // The video branch still creates room_master_table, as every kind does, so its hash
            // has somewhere to go.
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The video schema's hash literal, written to the same fixed row id as in the other
            // kinds.
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7fad9c9a2eb6bbed93302d508d4a4a7e')");
      }

   }

   /**
    * Drops exactly the tables that createAllTables creates for the same kind and leaves
    * room_master_table in place. A later createAllTables then overwrites its single row through
    * INSERT OR REPLACE. IF EXISTS lets the drop run on a database where some of these tables are
    * missing.
    */
   @Override
   public void dropAllTables(SupportSQLiteDatabase database) {
      switch(this.kind) {
         case 0: {
            database.execSQL("DROP TABLE IF EXISTS `Bookmark`");
            database.execSQL("DROP TABLE IF EXISTS `Note`");
            database.execSQL("DROP TABLE IF EXISTS `Label`");
            database.execSQL("DROP TABLE IF EXISTS `last_read`");
            database.execSQL("DROP TABLE IF EXISTS `note_label`");
            database.execSQL("DROP TABLE IF EXISTS `read_record`");
            database.execSQL("DROP TABLE IF EXISTS `recent_read`");
            // The cast follows kind: kind 0 was set only by the BookDatabase_Impl constructor.
            // RoomDatabaseAccess.callbacks fetches the callback list of that database, and the
            // null check below means a missing list simply skips the loop.
            List callbacks = RoomDatabaseAccess.callbacks((BookDatabase_Impl)this.db);
            if (callbacks != null) {
               // only null-checks each registered callback
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
            break;
         }
         case 1: {
            database.execSQL("DROP TABLE IF EXISTS `plan_content`");
            database.execSQL("DROP TABLE IF EXISTS `plan_table`");
            database.execSQL("DROP TABLE IF EXISTS `plan_reminder`");
            // Same pattern for the plan database: drop its three tables, then fetch and walk the
            // PlanDatabase_Impl callback list.
            List callbacks = RoomDatabaseAccess.callbacks((PlanDatabase_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
            break;
         }
         case 2: {
            database.execSQL("DROP TABLE IF EXISTS `Album`");
            database.execSQL("DROP TABLE IF EXISTS `AlbumImage`");
            database.execSQL("DROP TABLE IF EXISTS `Track`");
            database.execSQL("DROP TABLE IF EXISTS `AudioTheme`");
            database.execSQL("DROP TABLE IF EXISTS `DownloadJob`");
            database.execSQL("DROP TABLE IF EXISTS `AudioPlaylist`");
            database.execSQL("DROP TABLE IF EXISTS `CollectTrack`");
            database.execSQL("DROP TABLE IF EXISTS `SongSheet`");
            database.execSQL("DROP TABLE IF EXISTS `RecentPlayTrack`");
            database.execSQL("DROP TABLE IF EXISTS `SongSheetList`");
            // The tables are dropped before this cast, so if db were not an AudioDataBase_Impl,
            // the ClassCastException would come after the ten tables had already been dropped.
            List callbacks = RoomDatabaseAccess.callbacks((AudioDataBase_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
            break;
         }
         case 3: {
            database.execSQL("DROP TABLE IF EXISTS `user`");
            database.execSQL("DROP TABLE IF EXISTS `user_message`");
            database.execSQL("DROP TABLE IF EXISTS `user_allow_sync`");
            // The user branch drops its three tables and then walks the UserDb_Impl callbacks,
            // following the other branches.
            List callbacks = RoomDatabaseAccess.callbacks((UserDb_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
            break;
         }
         default: {
            database.execSQL("DROP TABLE IF EXISTS `video_playlist`");
            // Default branch, reached with kind 4. It drops the one video table and then walks the
            // VideoDb_Impl callbacks.
            List callbacks = RoomDatabaseAccess.callbacks((VideoDb_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
         }
      }

   }

   /**
    * Issues no SQL. Each branch only fetches its database's callback list and visits every entry,
    * so the tables must already exist from createAllTables before this runs.
    */
   @Override
   public void onCreate(SupportSQLiteDatabase database) {
      switch(this.kind) {
         case 0: {
            // Book database callbacks. A null list is skipped.
            List callbacks = RoomDatabaseAccess.callbacks((BookDatabase_Impl)this.db);
            if (callbacks != null) {
               // only null-checks each registered callback
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
            break;
         }
         case 1: {
            // Plan database callbacks, handled like the book branch.
            List callbacks = RoomDatabaseAccess.callbacks((PlanDatabase_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
            break;
         }
         case 2: {
            // Audio database callbacks.
            List callbacks = RoomDatabaseAccess.callbacks((AudioDataBase_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
            break;
         }
         case 3: {
            // User database callbacks.
            List callbacks = RoomDatabaseAccess.callbacks((UserDb_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
            break;
         }
         default: {
            // Video database callbacks, the default for kind 4.
            List callbacks = RoomDatabaseAccess.callbacks((VideoDb_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
         }
      }

   }

   /**
    * Runs for every open, whether the database is new or not. Each branch does three things in a
    * fixed sequence: attach the connection to the RoomDatabase, initialise its invalidation
    * tracker with that same connection, and then call onOpen on each callback. It is the only
    * method here that hands the connection to the RoomDatabase. The others act on the connection
    * directly.
    */
   @Override
   public void onOpen(SupportSQLiteDatabase database) {
      switch(this.kind) {
         case 0: {
            // bookDb is this.db seen through its RoomDatabase type. The next lines cast this.db
            // again instead of reusing bookDb, which reaches the same object.
            RoomDatabase bookDb = (BookDatabase_Impl)this.db;
            // The database is stored in the db field before initInvalidationTracker runs and before any callback is
            // notified. By the time either receives the database, the field already holds it.
            // Moving this assignment after the loop would change what initInvalidationTracker and the callbacks could
            // see through db.
            RoomDatabaseAccess.setDatabase(bookDb, database);
            RoomDatabaseAccess.initInvalidationTracker((BookDatabase_Impl)this.db, database);
            List callbacks = RoomDatabaseAccess.callbacks((BookDatabase_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  // Callbacks are notified in list order, with the same database object, and only
                  // after initInvalidationTracker has returned. If it throws, no callback runs. A null list skips
                  // notification entirely.
                  callback.onOpen(database);
               }
            }
            break;
         }
         case 1: {
            // Plan database: the same three steps in the same sequence as the book branch.
            RoomDatabase planDb = (PlanDatabase_Impl)this.db;
            RoomDatabaseAccess.setDatabase(planDb, database);
            RoomDatabaseAccess.initInvalidationTracker((PlanDatabase_Impl)this.db, database);
            List callbacks = RoomDatabaseAccess.callbacks((PlanDatabase_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.onOpen(database);
               }
            }
            break;
         }
         case 2: {
            // Audio database: attach, initialise the tracker, notify callbacks.
            RoomDatabase audioDb = (AudioDataBase_Impl)this.db;
            RoomDatabaseAccess.setDatabase(audioDb, database);
            RoomDatabaseAccess.initInvalidationTracker((AudioDataBase_Impl)this.db, database);
            List callbacks = RoomDatabaseAccess.callbacks((AudioDataBase_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.onOpen(database);
               }
            }
            break;
         }
         case 3: {
            // User database: attach, initialise the tracker, notify callbacks.
            RoomDatabase userDb = (UserDb_Impl)this.db;
            RoomDatabaseAccess.setDatabase(userDb, database);
            RoomDatabaseAccess.initInvalidationTracker((UserDb_Impl)this.db, database);
            List callbacks = RoomDatabaseAccess.callbacks((UserDb_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.onOpen(database);
               }
            }
            break;
         }
         default: {
            // Video database in the default branch, with the same three steps. A cast failure here
            // would occur before anything is attached.
            RoomDatabase videoDb = (VideoDb_Impl)this.db;
            RoomDatabaseAccess.setDatabase(videoDb, database);
            RoomDatabaseAccess.initInvalidationTracker((VideoDb_Impl)this.db, database);
            List callbacks = RoomDatabaseAccess.callbacks((VideoDb_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.onOpen(database);
               }
            }
         }
      }

   }

   /**
    * Every branch makes the same call, so kind makes no difference here.
    * DBUtil.dropFtsSyncTriggers removes Room's FTS content-sync triggers from the connection
    * before migration. None of the CREATE statements in createAllTables define an FTS table.
    */
   @Override
   public void onPreMigrate(SupportSQLiteDatabase database) {
      switch(this.kind) {
         case 0:
            androidx.room.util.DBUtil.dropFtsSyncTriggers(database);
            break;
         case 1:
            androidx.room.util.DBUtil.dropFtsSyncTriggers(database);
            break;
         case 2:
            androidx.room.util.DBUtil.dropFtsSyncTriggers(database);
            break;
         case 3:
            androidx.room.util.DBUtil.dropFtsSyncTriggers(database);
            break;
         default:
            androidx.room.util.DBUtil.dropFtsSyncTriggers(database);
      }

   }

   /**
    * Used only for kind 2. It compares the ten audio tables in the order createAllTables creates them and
    * returns at the first mismatch, so later tables are not examined. Success, ValidationResult with null and
    * true, is returned only after all ten have matched.
    */
   private RoomOpenHelper.ValidationResult validateAudioSchema(SupportSQLiteDatabase database) {
      // The initial capacity equals the column count of the table in createAllTables, 14 for Album. Only 13
      // columns are put into the map directly; needUpdate appears only in the a_2.t call below.
      // Every table follows the same pattern: Track is 26, made of 25 puts plus lan. AudioPlaylist
      // is 3, made of 2 puts plus lan.
      HashMap albumColumns = new HashMap(14);
      // In each TableInfo.Column the primary key position is 1 only on the column named in PRIMARY KEY in createAllTables, and 0
      // on every other column. The boolean is true exactly where createAllTables says NOT NULL. The fifth
      // argument is the DEFAULT text, or null where createAllTables gives none. A change to a CREATE statement
      // needs the same change here, or the comparison against the live table fails.
      albumColumns.put("rowId", new TableInfo.Column("rowId", "TEXT", true, 1, null, 1));
      // id is a TEXT column separate from the key rowId, so it has key position 0. Both are NOT
      // NULL.
      albumColumns.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
      albumColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
      albumColumns.put("detailTitle", new TableInfo.Column("detailTitle", "TEXT", true, 0, null, 1));
      albumColumns.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
      albumColumns.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
      albumColumns.put("chapter", new TableInfo.Column("chapter", "TEXT", true, 0, null, 1));
      albumColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
      albumColumns.put("renewMark", new TableInfo.Column("renewMark", "INTEGER", true, 0, null, 1));
      albumColumns.put("deleteMark", new TableInfo.Column("deleteMark", "INTEGER", true, 0, null, 1));
      albumColumns.put("orderNumber", new TableInfo.Column("orderNumber", "INTEGER", true, 0, null, 1));
      albumColumns.put("lan", new TableInfo.Column("lan", "TEXT", true, 0, null, 1));
      albumColumns.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, 1));
      // needUpdate is the fourteenth and last Album column in createAllTables. Its Column is
      // passed to a_2.t together with the map, and the set that comes back is what the TableInfo
      // constructor receives as its foreign keys. No CREATE statement in this class has a FOREIGN
      // KEY clause.
      HashSet albumForeignKeys = a_2.t(albumColumns, "needUpdate", new TableInfo.Column("needUpdate", "INTEGER", true, 0, null, 1), 0);
      // Empty, because no statement in createAllTables creates an index. An index added to a live
      // table would show up in the found TableInfo and could make the comparison fail.
      HashSet albumIndices = new HashSet(0);
      TableInfo albumExpected = new TableInfo("Album", albumColumns, albumForeignKeys, albumIndices);
      // The found table is read from the same database the delegate was given, looked up by the
      // same name used in createAllTables.
      TableInfo albumFound = TableInfo.read(database, "Album");
      // TableInfo.equals decides the match. A single column whose name, type, NOT NULL flag, key
      // position or default differs is enough to fail. A table missing from the database reads
      // with no columns and so never equals the expected one.
      if (!albumExpected.equals(albumFound)) {
         // The arguments given to a_2.j are the table and entity label, the expected TableInfo and
         // the found TableInfo. Its result becomes the message of the failing ValidationResult.
         return new RoomOpenHelper.ValidationResult(false, a_2.j("Album(org.elvanor.arch.api.entity.Album).\n Expected:\n", albumExpected, "\n Found:\n", albumFound));
      }
      // AlbumImage has five columns: four are put here and lan goes through a_2.t.
      HashMap albumImageColumns = new HashMap(5);
      albumImageColumns.put("row_id", new TableInfo.Column("row_id", "TEXT", true, 1, null, 1));
      albumImageColumns.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
      albumImageColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
      albumImageColumns.put("picName", new TableInfo.Column("picName", "TEXT", true, 0, null, 1));
      // lan comes last here, as it does in the CREATE statement, and is NOT NULL.
      HashSet albumImageForeignKeys = a_2.t(albumImageColumns, "lan", new TableInfo.Column("lan", "TEXT", true, 0, null, 1), 0);
      HashSet albumImageIndices = new HashSet(0);
      TableInfo albumImageExpected = new TableInfo("AlbumImage", albumImageColumns, albumImageForeignKeys, albumImageIndices);
      TableInfo albumImageFound = TableInfo.read(database, "AlbumImage");
      if (!albumImageExpected.equals(albumImageFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("AlbumImage(org.elvanor.arch.api.entity.AlbumImage).\n Expected:\n", albumImageExpected, "\n Found:\n", albumImageFound));
      }
      // Column order in this map does not affect the result, because HashMap equality ignores
      // order. What matters is that each name is present with the same type, NOT NULL flag, key
      // position and default as in the live table.
      HashMap trackColumns = new HashMap(26);
      trackColumns.put("row_id", new TableInfo.Column("row_id", "TEXT", true, 1, null, 1));
      trackColumns.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
      trackColumns.put("albumId", new TableInfo.Column("albumId", "TEXT", true, 0, null, 1));
      trackColumns.put("orderNumberInt", new TableInfo.Column("orderNumberInt", "INTEGER", true, 0, null, 1));
      trackColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
      trackColumns.put("album_title", new TableInfo.Column("album_title", "TEXT", true, 0, null, 1));
      trackColumns.put("album_detail_title", new TableInfo.Column("album_detail_title", "TEXT", true, 0, null, 1));
      trackColumns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
      trackColumns.put("size_low", new TableInfo.Column("size_low", "INTEGER", true, 0, null, 1));
      trackColumns.put("size_high", new TableInfo.Column("size_high", "INTEGER", true, 0, null, 1));
      trackColumns.put("lowUrl", new TableInfo.Column("lowUrl", "TEXT", true, 0, null, 1));
      trackColumns.put("high_url", new TableInfo.Column("high_url", "TEXT", true, 0, null, 1));
      trackColumns.put("downloadQuality", new TableInfo.Column("downloadQuality", "INTEGER", true, 0, null, 1));
      trackColumns.put("share", new TableInfo.Column("share", "TEXT", true, 0, null, 1));
      trackColumns.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 0, null, 1));
      trackColumns.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
      trackColumns.put("hymn_album", new TableInfo.Column("hymn_album", "TEXT", true, 0, null, 1));
      trackColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
      trackColumns.put("offlineTitle", new TableInfo.Column("offlineTitle", "TEXT", true, 0, null, 1));
      trackColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
      trackColumns.put("offline_name", new TableInfo.Column("offline_name", "TEXT", true, 0, null, 1));
      trackColumns.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
      trackColumns.put("renew_mark", new TableInfo.Column("renew_mark", "INTEGER", true, 0, null, 1));
      trackColumns.put("lrc_renew", new TableInfo.Column("lrc_renew", "INTEGER", true, 0, null, 1));
      trackColumns.put("delete_mark", new TableInfo.Column("delete_mark", "INTEGER", true, 0, null, 1));
      // Track's last column, lan, is handled like needUpdate in Album.
      HashSet trackForeignKeys = a_2.t(trackColumns, "lan", new TableInfo.Column("lan", "TEXT", true, 0, null, 1), 0);
      HashSet trackIndices = new HashSet(0);
      TableInfo trackExpected = new TableInfo("Track", trackColumns, trackForeignKeys, trackIndices);
      TableInfo trackFound = TableInfo.read(database, "Track");
      if (!trackExpected.equals(trackFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("Track(org.elvanor.arch.api.entity.Track).\n Expected:\n", trackExpected, "\n Found:\n", trackFound));
      }
      // AudioTheme has ten columns, with id carrying key position 1.
      HashMap themeColumns = new HashMap(10);
      themeColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
      themeColumns.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, 1));
      themeColumns.put("picName", new TableInfo.Column("picName", "TEXT", true, 0, null, 1));
      themeColumns.put("picNameH", new TableInfo.Column("picNameH", "TEXT", true, 0, null, 1));
      themeColumns.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", true, 0, null, 1));
      themeColumns.put("downloadUrlLand", new TableInfo.Column("downloadUrlLand", "TEXT", true, 0, null, 1));
      themeColumns.put("genre", new TableInfo.Column("genre", "INTEGER", true, 0, null, 1));
      themeColumns.put("renewMark", new TableInfo.Column("renewMark", "INTEGER", true, 0, null, 1));
      themeColumns.put("deleteMark", new TableInfo.Column("deleteMark", "INTEGER", true, 0, null, 1));
      // selected is AudioTheme's last column, INTEGER NOT NULL with no default.
      HashSet themeForeignKeys = a_2.t(themeColumns, "selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1), 0);
      HashSet themeIndices = new HashSet(0);
      TableInfo themeExpected = new TableInfo("AudioTheme", themeColumns, themeForeignKeys, themeIndices);
      TableInfo themeFound = TableInfo.read(database, "AudioTheme");
      if (!themeExpected.equals(themeFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("AudioTheme(org.elvanor.arch.api.entity.AudioTheme).\n Expected:\n", themeExpected, "\n Found:\n", themeFound));
      }
      // DownloadJob has nine columns, and its key is the TEXT id rather than downloadId.
      HashMap downloadJobColumns = new HashMap(9);
      downloadJobColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
      downloadJobColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
      downloadJobColumns.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
      downloadJobColumns.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 0, null, 1));
      downloadJobColumns.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
      downloadJobColumns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
      downloadJobColumns.put("savePath", new TableInfo.Column("savePath", "TEXT", true, 0, null, 1));
      downloadJobColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
      // Only reached if AudioTheme matched. Each failing table stops the method before later
      // tables are read.
      HashSet downloadJobForeignKeys = a_2.t(downloadJobColumns, "lan", new TableInfo.Column("lan", "TEXT", true, 0, null, 1), 0);
      HashSet downloadJobIndices = new HashSet(0);
      TableInfo downloadJobExpected = new TableInfo("DownloadJob", downloadJobColumns, downloadJobForeignKeys, downloadJobIndices);
      TableInfo downloadJobFound = TableInfo.read(database, "DownloadJob");
      if (!downloadJobExpected.equals(downloadJobFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("DownloadJob(org.elvanor.audio.DownloadManager.DownloadJob).\n Expected:\n", downloadJobExpected, "\n Found:\n", downloadJobFound));
      }
      // AudioPlaylist has three columns: row_id with key position 1, orderNumber, and lan via
      // a_2.t.
      HashMap playlistColumns = new HashMap(3);
      playlistColumns.put("row_id", new TableInfo.Column("row_id", "TEXT", true, 1, null, 1));
      playlistColumns.put("orderNumber", new TableInfo.Column("orderNumber", "INTEGER", true, 0, null, 1));
      HashSet playlistForeignKeys = a_2.t(playlistColumns, "lan", new TableInfo.Column("lan", "TEXT", true, 0, null, 1), 0);
      HashSet playlistIndices = new HashSet(0);
      TableInfo playlistExpected = new TableInfo("AudioPlaylist", playlistColumns, playlistForeignKeys, playlistIndices);
      TableInfo playlistFound = TableInfo.read(database, "AudioPlaylist");
      if (!playlistExpected.equals(playlistFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("AudioPlaylist(org.elvanor.arch.api.entity.AudioPlaylist).\n Expected:\n", playlistExpected, "\n Found:\n", playlistFound));
      }
      // CollectTrack has seven columns, and trackId is the key, not id.
      HashMap collectColumns = new HashMap(7);
      collectColumns.put("trackId", new TableInfo.Column("trackId", "TEXT", true, 1, null, 1));
      collectColumns.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
      collectColumns.put("albumId", new TableInfo.Column("albumId", "TEXT", true, 0, null, 1));
      collectColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
      collectColumns.put("collected", new TableInfo.Column("collected", "INTEGER", true, 0, null, 1));
      collectColumns.put("needSync", new TableInfo.Column("needSync", "INTEGER", true, 0, null, 1));
      HashSet collectForeignKeys = a_2.t(collectColumns, "lan", new TableInfo.Column("lan", "TEXT", true, 0, null, 1), 0);
      HashSet collectIndices = new HashSet(0);
      TableInfo collectExpected = new TableInfo("CollectTrack", collectColumns, collectForeignKeys, collectIndices);
      TableInfo collectFound = TableInfo.read(database, "CollectTrack");
      if (!collectExpected.equals(collectFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("CollectTrack(org.elvanor.arch.api.entity.CollectTrack).\n Expected:\n", collectExpected, "\n Found:\n", collectFound));
      }
      // SongSheet has five columns keyed by id.
      HashMap sheetColumns = new HashMap(5);
      sheetColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
      sheetColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
      sheetColumns.put("orderNumber", new TableInfo.Column("orderNumber", "INTEGER", true, 0, null, 1));
      sheetColumns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
      HashSet sheetForeignKeys = a_2.t(sheetColumns, "lan", new TableInfo.Column("lan", "TEXT", true, 0, null, 1), 0);
      HashSet sheetIndices = new HashSet(0);
      TableInfo sheetExpected = new TableInfo("SongSheet", sheetColumns, sheetForeignKeys, sheetIndices);
      TableInfo sheetFound = TableInfo.read(database, "SongSheet");
      if (!sheetExpected.equals(sheetFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("SongSheet(org.elvanor.arch.api.entity.SongSheet).\n Expected:\n", sheetExpected, "\n Found:\n", sheetFound));
      }
      // RecentPlayTrack has four columns. The column named row is looked up by that exact name.
      HashMap recentColumns = new HashMap(4);
      recentColumns.put("trackId", new TableInfo.Column("trackId", "TEXT", true, 1, null, 1));
      recentColumns.put("row", new TableInfo.Column("row", "INTEGER", true, 0, null, 1));
      recentColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
      HashSet recentForeignKeys = a_2.t(recentColumns, "lan", new TableInfo.Column("lan", "TEXT", true, 0, null, 1), 0);
      HashSet recentIndices = new HashSet(0);
      TableInfo recentExpected = new TableInfo("RecentPlayTrack", recentColumns, recentForeignKeys, recentIndices);
      TableInfo recentFound = TableInfo.read(database, "RecentPlayTrack");
      if (!recentExpected.equals(recentFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("RecentPlayTrack(org.elvanor.arch.api.entity.RecentPlayTrack).\n Expected:\n", recentExpected, "\n Found:\n", recentFound));
      }
      // SongSheetList has nine columns keyed by rowId. sheetId and trackId are ordinary columns
      // with key position 0.
      HashMap sheetListColumns = new HashMap(9);
      sheetListColumns.put("rowId", new TableInfo.Column("rowId", "TEXT", true, 1, null, 1));
      sheetListColumns.put("sheetId", new TableInfo.Column("sheetId", "TEXT", true, 0, null, 1));
      sheetListColumns.put("trackId", new TableInfo.Column("trackId", "TEXT", true, 0, null, 1));
      sheetListColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
      sheetListColumns.put("albumId", new TableInfo.Column("albumId", "TEXT", true, 0, null, 1));
      sheetListColumns.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
      sheetListColumns.put("additionDate", new TableInfo.Column("additionDate", "INTEGER", true, 0, null, 1));
      sheetListColumns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
      HashSet sheetListForeignKeys = a_2.t(sheetListColumns, "lan", new TableInfo.Column("lan", "TEXT", true, 0, null, 1), 0);
      HashSet sheetListIndices = new HashSet(0);
      TableInfo sheetListExpected = new TableInfo("SongSheetList", sheetListColumns, sheetListForeignKeys, sheetListIndices);
      TableInfo sheetListFound = TableInfo.read(database, "SongSheetList");
      if (!sheetListExpected.equals(sheetListFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("SongSheetList(org.elvanor.arch.api.entity.SongSheetList).\n Expected:\n", sheetListExpected, "\n Found:\n", sheetListFound));
      }
      // Reached only after all ten equality checks above have passed.
      return new RoomOpenHelper.ValidationResult(true, null);
   }

   /**
    * Kinds 0, 1 and 3 nest their checks in if-else chains that assign result. Kind 2 uses
    * validateAudioSchema, which returns early instead. The default checks the single video table.
    * In every case the first table that fails decides the message, and the tables after it are
    * never read. Tables are checked in the order createAllTables creates them.
    */
   @Override
   public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
      switch(this.kind) {
         case 0: {
            // Bookmark has nine columns. Eight are put here and status goes through a_2.t.
            HashMap bookmarkColumns = new HashMap(9);
            bookmarkColumns.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 0, null, 1));
            bookmarkColumns.put("piece_id", new TableInfo.Column("piece_id", "TEXT", true, 0, null, 1));
            bookmarkColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
            bookmarkColumns.put("book_name", new TableInfo.Column("book_name", "TEXT", true, 0, null, 1));
            bookmarkColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
            bookmarkColumns.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
            bookmarkColumns.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
            // flag carries key position 1 to match PRIMARY KEY(`flag`). book_id stays at 0 even
            // though it is the first column.
            bookmarkColumns.put("flag", new TableInfo.Column("flag", "TEXT", true, 1, null, 1));
            HashSet bookmarkForeignKeys = a_2.t(bookmarkColumns, "status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1), 0);
            HashSet bookmarkIndices = new HashSet(0);
            TableInfo bookmarkExpected = new TableInfo("Bookmark", bookmarkColumns, bookmarkForeignKeys, bookmarkIndices);
            TableInfo bookmarkFound = TableInfo.read(database, "Bookmark");
            // result is assigned on every path of the nested if-else below, so it is definitely
            // assigned when the branch returns it.
            RoomOpenHelper.ValidationResult result;
            if (!bookmarkExpected.equals(bookmarkFound)) {
               result = new RoomOpenHelper.ValidationResult(false, a_2.j("Bookmark(org.elvanor.arch.api.model.Bookmark).\n Expected:\n", bookmarkExpected, "\n Found:\n", bookmarkFound));
            } else {
               // Read only after Bookmark matched. Note has twelve columns, with flag as its key.
               HashMap noteColumns = new HashMap(12);
               noteColumns.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 0, null, 1));
               noteColumns.put("piece_id", new TableInfo.Column("piece_id", "TEXT", true, 0, null, 1));
               noteColumns.put("offset_start", new TableInfo.Column("offset_start", "INTEGER", true, 0, null, 1));
               noteColumns.put("offset_end", new TableInfo.Column("offset_end", "INTEGER", true, 0, null, 1));
               noteColumns.put("book_name", new TableInfo.Column("book_name", "TEXT", true, 0, null, 1));
               noteColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
               noteColumns.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
               noteColumns.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
               noteColumns.put("user_note", new TableInfo.Column("user_note", "TEXT", true, 0, null, 1));
               noteColumns.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
               noteColumns.put("flag", new TableInfo.Column("flag", "TEXT", true, 1, null, 1));
               HashSet noteForeignKeys = a_2.t(noteColumns, "status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1), 0);
               HashSet noteIndices = new HashSet(0);
               TableInfo noteExpected = new TableInfo("Note", noteColumns, noteForeignKeys, noteIndices);
               TableInfo noteFound = TableInfo.read(database, "Note");
               if (!noteExpected.equals(noteFound)) {
                  result = new RoomOpenHelper.ValidationResult(false, a_2.j("Note(org.elvanor.arch.api.model.Note).\n Expected:\n", noteExpected, "\n Found:\n", noteFound));
               } else {
                  // Label has four columns: flag is the key, and status is passed last.
                  HashMap labelColumns = new HashMap(4);
                  labelColumns.put("flag", new TableInfo.Column("flag", "TEXT", true, 1, null, 1));
                  labelColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                  labelColumns.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
                  HashSet labelForeignKeys = a_2.t(labelColumns, "status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1), 0);
                  HashSet labelIndices = new HashSet(0);
                  TableInfo labelExpected = new TableInfo("Label", labelColumns, labelForeignKeys, labelIndices);
                  TableInfo labelFound = TableInfo.read(database, "Label");
                  if (!labelExpected.equals(labelFound)) {
                     result = new RoomOpenHelper.ValidationResult(false, a_2.j("Label(org.elvanor.arch.api.model.Label).\n Expected:\n", labelExpected, "\n Found:\n", labelFound));
                  } else {
                     // last_read is the one book table whose key is book_id, so here book_id has
                     // position 1 and flag does not appear at all.
                     HashMap lastReadColumns = new HashMap(3);
                     lastReadColumns.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 1, null, 1));
                     lastReadColumns.put("piece_id", new TableInfo.Column("piece_id", "TEXT", true, 0, null, 1));
                     HashSet lastReadForeignKeys = a_2.t(lastReadColumns, "position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1), 0);
                     HashSet lastReadIndices = new HashSet(0);
                     TableInfo lastReadExpected = new TableInfo("last_read", lastReadColumns, lastReadForeignKeys, lastReadIndices);
                     TableInfo lastReadFound = TableInfo.read(database, "last_read");
                     if (!lastReadExpected.equals(lastReadFound)) {
                        result = new RoomOpenHelper.ValidationResult(false, a_2.j("last_read(org.elvanor.arch.dao.entity.LastRead).\n Expected:\n", lastReadExpected, "\n Found:\n", lastReadFound));
                     } else {
                        // note_label has five columns keyed by flag. note_flag and label_flag are
                        // plain TEXT columns with position 0.
                        HashMap noteLabelColumns = new HashMap(5);
                        noteLabelColumns.put("note_flag", new TableInfo.Column("note_flag", "TEXT", true, 0, null, 1));
                        noteLabelColumns.put("label_flag", new TableInfo.Column("label_flag", "TEXT", true, 0, null, 1));
                        noteLabelColumns.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
                        noteLabelColumns.put("flag", new TableInfo.Column("flag", "TEXT", true, 1, null, 1));
                        HashSet noteLabelForeignKeys = a_2.t(noteLabelColumns, "status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1), 0);
                        HashSet noteLabelIndices = new HashSet(0);
                        TableInfo noteLabelExpected = new TableInfo("note_label", noteLabelColumns, noteLabelForeignKeys, noteLabelIndices);
                        TableInfo noteLabelFound = TableInfo.read(database, "note_label");
                        if (!noteLabelExpected.equals(noteLabelFound)) {
                           result = new RoomOpenHelper.ValidationResult(false, a_2.j("note_label(org.elvanor.arch.api.model.NoteLabel).\n Expected:\n", noteLabelExpected, "\n Found:\n", noteLabelFound));
                        } else {
                           // Three columns are put here, and id, with key position 1, is passed
                           // last. This matches read_record, where id is the final column of the
                           // CREATE statement.
                           HashMap readRecordColumns = new HashMap(4);
                           readRecordColumns.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 0, null, 1));
                           readRecordColumns.put("piece_id", new TableInfo.Column("piece_id", "TEXT", true, 0, null, 1));
                           readRecordColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                           HashSet readRecordForeignKeys = a_2.t(readRecordColumns, "id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1), 0);
                           HashSet readRecordIndices = new HashSet(0);
                           TableInfo readRecordExpected = new TableInfo("read_record", readRecordColumns, readRecordForeignKeys, readRecordIndices);
                           TableInfo readRecordFound = TableInfo.read(database, "read_record");
                           if (!readRecordExpected.equals(readRecordFound)) {
                              result = new RoomOpenHelper.ValidationResult(false, a_2.j("read_record(org.elvanor.arch.dao.entity.ReadRecord).\n Expected:\n", readRecordExpected, "\n Found:\n", readRecordFound));
                           } else {
                              // recent_read has seven columns. As in read_record, id is the key
                              // and is passed last.
                              HashMap recentReadColumns = new HashMap(7);
                              recentReadColumns.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 0, null, 1));
                              recentReadColumns.put("piece_id", new TableInfo.Column("piece_id", "TEXT", true, 0, null, 1));
                              recentReadColumns.put("book_name", new TableInfo.Column("book_name", "TEXT", true, 0, null, 1));
                              recentReadColumns.put("id_name", new TableInfo.Column("id_name", "TEXT", true, 0, null, 1));
                              recentReadColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                              recentReadColumns.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                              HashSet recentReadForeignKeys = a_2.t(recentReadColumns, "id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1), 0);
                              HashSet recentReadIndices = new HashSet(0);
                              TableInfo recentReadExpected = new TableInfo("recent_read", recentReadColumns, recentReadForeignKeys, recentReadIndices);
                              TableInfo recentReadFound = TableInfo.read(database, "recent_read");
                              // The last check in the book chain. Success is returned only if all
                              // seven book tables matched, because every earlier mismatch skips
                              // this line.
                              result = !recentReadExpected.equals(recentReadFound) ? new RoomOpenHelper.ValidationResult(false, a_2.j("recent_read(org.elvanor.arch.dao.entity.RecentRead).\n Expected:\n", recentReadExpected, "\n Found:\n", recentReadFound)) : new RoomOpenHelper.ValidationResult(true, null);
                           }
                        }
                     }
                  }
               }
            }

            // Returns whichever result the chain assigned.
            return result;
         }
         case 1: {
            // plan_content has eleven columns. Its key, the TEXT id, is NOT NULL even though most
            // of its other TEXT columns are nullable.
            HashMap contentColumns = new HashMap(11);
            contentColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            // false marks plan_id as nullable, matching the CREATE statement for plan_content in
            // createAllTables. The same holds for title, video_id, book_id and piece_id.
            contentColumns.put("plan_id", new TableInfo.Column("plan_id", "TEXT", false, 0, null, 1));
            contentColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
            contentColumns.put("day_num", new TableInfo.Column("day_num", "INTEGER", true, 0, null, 1));
            contentColumns.put("order_num", new TableInfo.Column("order_num", "INTEGER", true, 0, null, 1));
            contentColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
            contentColumns.put("video_id", new TableInfo.Column("video_id", "TEXT", false, 0, null, 1));
            contentColumns.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, 1));
            contentColumns.put("piece_id", new TableInfo.Column("piece_id", "TEXT", false, 0, null, 1));
            contentColumns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
            // sync is the last plan_content column, INTEGER NOT NULL.
            HashSet contentForeignKeys = a_2.t(contentColumns, "sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1), 0);
            HashSet contentIndices = new HashSet(0);
            TableInfo contentExpected = new TableInfo("plan_content", contentColumns, contentForeignKeys, contentIndices);
            TableInfo contentFound = TableInfo.read(database, "plan_content");
            RoomOpenHelper.ValidationResult result;
            if (!contentExpected.equals(contentFound)) {
               result = new RoomOpenHelper.ValidationResult(false, a_2.j("plan_content(org.elvanor.arch.api.entity.PlanContentEntity).\n Expected:\n", contentExpected, "\n Found:\n", contentFound));
            } else {
               // plan_table has twelve columns. title, image_name and lan are the three nullable
               // ones, passed with false below.
               HashMap planColumns = new HashMap(12);
               planColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
               planColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
               planColumns.put("image_name", new TableInfo.Column("image_name", "TEXT", false, 0, null, 1));
               planColumns.put("plan_days", new TableInfo.Column("plan_days", "INTEGER", true, 0, null, 1));
               planColumns.put("completed_days", new TableInfo.Column("completed_days", "INTEGER", true, 0, null, 1));
               planColumns.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, null, 1));
               planColumns.put("finish_date", new TableInfo.Column("finish_date", "INTEGER", true, 0, null, 1));
               planColumns.put("collected", new TableInfo.Column("collected", "INTEGER", true, 0, null, 1));
               // lan is nullable in this table, while every lan column in the audio tables is NOT
               // NULL.
               planColumns.put("lan", new TableInfo.Column("lan", "TEXT", false, 0, null, 1));
               planColumns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
               planColumns.put("need_delete", new TableInfo.Column("need_delete", "INTEGER", true, 0, null, 1));
               HashSet planForeignKeys = a_2.t(planColumns, "sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1), 0);
               HashSet planIndices = new HashSet(0);
               TableInfo planExpected = new TableInfo("plan_table", planColumns, planForeignKeys, planIndices);
               TableInfo planFound = TableInfo.read(database, "plan_table");
               if (!planExpected.equals(planFound)) {
                  result = new RoomOpenHelper.ValidationResult(false, a_2.j("plan_table(org.elvanor.arch.api.entity.PlanEntity).\n Expected:\n", planExpected, "\n Found:\n", planFound));
               } else {
                  // plan_reminder has nine columns. Only id, alarm_id, is_on and is_repeated are
                  // NOT NULL.
                  HashMap reminderColumns = new HashMap(9);
                  reminderColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                  reminderColumns.put("alarm_id", new TableInfo.Column("alarm_id", "INTEGER", true, 0, null, 1));
                  reminderColumns.put("plan_id", new TableInfo.Column("plan_id", "TEXT", false, 0, null, 1));
                  reminderColumns.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
                  reminderColumns.put("is_on", new TableInfo.Column("is_on", "INTEGER", true, 0, null, 1));
                  reminderColumns.put("is_repeated", new TableInfo.Column("is_repeated", "INTEGER", true, 0, null, 1));
                  reminderColumns.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
                  reminderColumns.put("week_array", new TableInfo.Column("week_array", "TEXT", false, 0, null, 1));
                  // user_id is nullable here, unlike in user_allow_sync where it is the NOT NULL
                  // key.
                  HashSet reminderForeignKeys = a_2.t(reminderColumns, "user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1), 0);
                  HashSet reminderIndices = new HashSet(0);
                  TableInfo reminderExpected = new TableInfo("plan_reminder", reminderColumns, reminderForeignKeys, reminderIndices);
                  TableInfo reminderFound = TableInfo.read(database, "plan_reminder");
                  // Success for the plan database requires all three plan tables to match.
                  result = !reminderExpected.equals(reminderFound) ? new RoomOpenHelper.ValidationResult(false, a_2.j("plan_reminder(org.elvanor.arch.dao.entity.ReminderEntity).\n Expected:\n", reminderExpected, "\n Found:\n", reminderFound)) : new RoomOpenHelper.ValidationResult(true, null);
               }
            }

            return result;
         }
         case 2:
            // validateAudioSchema stops at the first mismatch instead of nesting, which gives the
            // same outcome as the if-else chains of the other kinds.
            return this.validateAudioSchema(database);
         case 3: {
            // user has fifteen columns. Fourteen are put here and recovery_email is passed last.
            HashMap userColumns = new HashMap(15);
            userColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, "1", 1));
            userColumns.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
            userColumns.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
            userColumns.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
            userColumns.put("pwd", new TableInfo.Column("pwd", "TEXT", false, 0, null, 1));
            userColumns.put("insider", new TableInfo.Column("insider", "TEXT", false, 0, null, 1));
            userColumns.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
            userColumns.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
            // account_type is NOT NULL with no default, so every insert into user must supply it,
            // unlike id and status.
            userColumns.put("account_type", new TableInfo.Column("account_type", "INTEGER", true, 0, null, 1));
            userColumns.put("client_id", new TableInfo.Column("client_id", "TEXT", false, 0, null, 1));
            userColumns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", 1));
            userColumns.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
            userColumns.put("user_url", new TableInfo.Column("user_url", "TEXT", false, 0, null, 1));
            userColumns.put("user_signature", new TableInfo.Column("user_signature", "TEXT", false, 0, null, 1));
            // recovery_email is the last user column and nullable.
            HashSet userForeignKeys = a_2.t(userColumns, "recovery_email", new TableInfo.Column("recovery_email", "TEXT", false, 0, null, 1), 0);
            HashSet userIndices = new HashSet(0);
            TableInfo userExpected = new TableInfo("user", userColumns, userForeignKeys, userIndices);
            TableInfo userFound = TableInfo.read(database, "user");
            RoomOpenHelper.ValidationResult result;
            if (!userExpected.equals(userFound)) {
               result = new RoomOpenHelper.ValidationResult(false, a_2.j("user(org.elvanor.arch.api.model.User).\n Expected:\n", userExpected, "\n Found:\n", userFound));
            } else {
               // user_message has eight columns. Its INTEGER id key has no default, so null is
               // passed where user.id passes "1".
               HashMap messageColumns = new HashMap(8);
               messageColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
               messageColumns.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
               messageColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
               messageColumns.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
               messageColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
               messageColumns.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
               messageColumns.put("lan", new TableInfo.Column("lan", "TEXT", false, 0, null, 1));
               HashSet messageForeignKeys = a_2.t(messageColumns, "status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1), 0);
               HashSet messageIndices = new HashSet(0);
               TableInfo messageExpected = new TableInfo("user_message", messageColumns, messageForeignKeys, messageIndices);
               TableInfo messageFound = TableInfo.read(database, "user_message");
               if (!messageExpected.equals(messageFound)) {
                  result = new RoomOpenHelper.ValidationResult(false, a_2.j("user_message(org.elvanor.arch.api.model.UserMessage).\n Expected:\n", messageExpected, "\n Found:\n", messageFound));
               } else {
                  // Capacity 2: user_id is put here and allow_sync is passed to a_2.t.
                  HashMap allowSyncColumns = new HashMap(2);
                  allowSyncColumns.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
                  HashSet allowSyncForeignKeys = a_2.t(allowSyncColumns, "allow_sync", new TableInfo.Column("allow_sync", "INTEGER", true, 0, null, 1), 0);
                  HashSet allowSyncIndices = new HashSet(0);
                  TableInfo allowSyncExpected = new TableInfo("user_allow_sync", allowSyncColumns, allowSyncForeignKeys, allowSyncIndices);
                  TableInfo allowSyncFound = TableInfo.read(database, "user_allow_sync");
                  // Success for the user database requires user, user_message and user_allow_sync
                  // to all match.
                  result = !allowSyncExpected.equals(allowSyncFound) ? new RoomOpenHelper.ValidationResult(false, a_2.j("user_allow_sync(org.elvanor.more.entity.UserAllowSync).\n Expected:\n", allowSyncExpected, "\n Found:\n", allowSyncFound)) : new RoomOpenHelper.ValidationResult(true, null);
               }
            }

            // Returns the result of the user chain.
            return result;
         }
         default: {
            // video_playlist has five NOT NULL columns keyed by the TEXT id. video_ids is a single
            // TEXT column.
            HashMap playlistColumns = new HashMap(5);
            playlistColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            playlistColumns.put("playlist_name", new TableInfo.Column("playlist_name", "TEXT", true, 0, null, 1));
            playlistColumns.put("lan", new TableInfo.Column("lan", "TEXT", true, 0, null, 1));
            playlistColumns.put("video_ids", new TableInfo.Column("video_ids", "TEXT", true, 0, null, 1));
            // status is video_playlist's last column, INTEGER NOT NULL.
            HashSet playlistForeignKeys = a_2.t(playlistColumns, "status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1), 0);
            HashSet playlistIndices = new HashSet(0);
            TableInfo playlistExpected = new TableInfo("video_playlist", playlistColumns, playlistForeignKeys, playlistIndices);
            TableInfo playlistFound = TableInfo.read(database, "video_playlist");
            // This is the only branch whose outcome depends on a single table, so it returns the
            // comparison directly without a result variable.
            return !playlistExpected.equals(playlistFound) ? new RoomOpenHelper.ValidationResult(false, a_2.j("video_playlist(org.elvanor.arch.api.entity.CustomPlaylist).\n Expected:\n", playlistExpected, "\n Found:\n", playlistFound)) : new RoomOpenHelper.ValidationResult(true, null);
         }
      }
   }
}
