package app.dao;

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
    * kind is final and set only in the constructors, so it is always 0 to 4. The default branches
    * in every switch therefore only ever see 4, the video database, and cast db to VideoDb_Impl on
    * that basis.
    */
   public final int kind;

   public RoomOpenDelegate(VideoDb_Impl db) {
      // The first argument to super differs per database and does not follow the kind code. It is
      // 3 for video, 10 for user, 2 for plan, 1 for audio and 8 for book. The second argument is 0
      // for all five.
      super(3);
      this.kind = 4;
      this.db = db;
   }

   public RoomOpenDelegate(UserDb_Impl db) {
      super(10);
      this.kind = 3;
      this.db = db;
   }

   public RoomOpenDelegate(PlanDatabase_Impl db) {
      super(2);
      this.kind = 1;
      this.db = db;
   }

   public RoomOpenDelegate(AudioDataBase_Impl db) {
      super(1);
      this.kind = 2;
      this.db = db;
   }

   public RoomOpenDelegate(BookDatabase_Impl db) {
      super(8);
      this.kind = 0;
      this.db = db;
   }

   @Override
   public void createAllTables(SupportSQLiteDatabase database) {
      switch(this.kind) {
         case 0:
            // Bookmark is keyed on flag, not on book_id, so one book can hold many bookmarks and
            // flag alone must be unique. Note, Label and note_label are keyed on flag the same
            // way.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Bookmark` (`book_id` TEXT NOT NULL, `piece_id` TEXT NOT NULL, `position` INTEGER NOT NULL, `book_name` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `date` TEXT NOT NULL, `flag` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`flag`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `Note` (`book_id` TEXT NOT NULL, `piece_id` TEXT NOT NULL, `offset_start` INTEGER NOT NULL, `offset_end` INTEGER NOT NULL, `book_name` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `date` TEXT NOT NULL, `user_note` TEXT NOT NULL, `color` TEXT NOT NULL, `flag` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`flag`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `Label` (`flag` TEXT NOT NULL, `name` TEXT NOT NULL, `lang` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`flag`))");
            // last_read is keyed on book_id, so it holds at most one row per book. A second insert
            // for the same book conflicts on the key.
            database.execSQL("CREATE TABLE IF NOT EXISTS `last_read` (`book_id` TEXT NOT NULL, `piece_id` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `note_label` (`note_flag` TEXT NOT NULL, `label_flag` TEXT NOT NULL, `lang` TEXT NOT NULL, `flag` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`flag`))");
            // read_record and recent_read use AUTOINCREMENT, so SQLite never reuses an id, even
            // after rows are deleted.
            database.execSQL("CREATE TABLE IF NOT EXISTS `read_record` (`book_id` TEXT NOT NULL, `piece_id` TEXT NOT NULL, `position` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `recent_read` (`book_id` TEXT NOT NULL, `piece_id` TEXT NOT NULL, `book_name` TEXT NOT NULL, `id_name` TEXT NOT NULL, `position` INTEGER NOT NULL, `date` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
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
            database.execSQL("CREATE TABLE IF NOT EXISTS `plan_table` (`id` TEXT NOT NULL, `title` TEXT, `image_name` TEXT, `plan_days` INTEGER NOT NULL, `completed_days` INTEGER NOT NULL, `start_date` INTEGER NOT NULL, `finish_date` INTEGER NOT NULL, `collected` INTEGER NOT NULL, `lan` TEXT, `status` INTEGER NOT NULL, `need_delete` INTEGER NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `plan_reminder` (`id` TEXT NOT NULL, `alarm_id` INTEGER NOT NULL, `plan_id` TEXT, `time` TEXT, `is_on` INTEGER NOT NULL, `is_repeated` INTEGER NOT NULL, `label` TEXT, `week_array` TEXT, `user_id` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2270bb99af739e6002e121d9b44013e1')");
            break;
         case 2:
            database.execSQL("CREATE TABLE IF NOT EXISTS `Album` (`rowId` TEXT NOT NULL, `id` TEXT NOT NULL, `title` TEXT NOT NULL, `detailTitle` TEXT NOT NULL, `count` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `chapter` TEXT NOT NULL, `category` TEXT NOT NULL, `renewMark` INTEGER NOT NULL, `deleteMark` INTEGER NOT NULL, `orderNumber` INTEGER NOT NULL, `lan` TEXT NOT NULL, `version` TEXT NOT NULL, `needUpdate` INTEGER NOT NULL, PRIMARY KEY(`rowId`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `AlbumImage` (`row_id` TEXT NOT NULL, `id` TEXT NOT NULL, `type` TEXT NOT NULL, `picName` TEXT NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`row_id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `Track` (`row_id` TEXT NOT NULL, `id` TEXT NOT NULL, `albumId` TEXT NOT NULL, `orderNumberInt` INTEGER NOT NULL, `title` TEXT NOT NULL, `album_title` TEXT NOT NULL, `album_detail_title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `size_low` INTEGER NOT NULL, `size_high` INTEGER NOT NULL, `lowUrl` TEXT NOT NULL, `high_url` TEXT NOT NULL, `downloadQuality` INTEGER NOT NULL, `share` TEXT NOT NULL, `videoId` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, `hymn_album` TEXT NOT NULL, `type` TEXT NOT NULL, `offlineTitle` TEXT NOT NULL, `name` TEXT NOT NULL, `offline_name` TEXT NOT NULL, `downloaded` INTEGER NOT NULL, `renew_mark` INTEGER NOT NULL, `lrc_renew` INTEGER NOT NULL, `delete_mark` INTEGER NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`row_id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `AudioTheme` (`id` TEXT NOT NULL, `number` INTEGER NOT NULL, `picName` TEXT NOT NULL, `picNameH` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `downloadUrlLand` TEXT NOT NULL, `genre` INTEGER NOT NULL, `renewMark` INTEGER NOT NULL, `deleteMark` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `DownloadJob` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `fileName` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, `size` INTEGER NOT NULL, `url` TEXT NOT NULL, `savePath` TEXT NOT NULL, `type` TEXT NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `AudioPlaylist` (`row_id` TEXT NOT NULL, `orderNumber` INTEGER NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`row_id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `CollectTrack` (`trackId` TEXT NOT NULL, `id` TEXT NOT NULL, `albumId` TEXT NOT NULL, `type` TEXT NOT NULL, `collected` INTEGER NOT NULL, `needSync` INTEGER NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`trackId`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `SongSheet` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `orderNumber` INTEGER NOT NULL, `status` INTEGER NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `RecentPlayTrack` (`trackId` TEXT NOT NULL, `row` INTEGER NOT NULL, `category` TEXT NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`trackId`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `SongSheetList` (`rowId` TEXT NOT NULL, `sheetId` TEXT NOT NULL, `trackId` TEXT NOT NULL, `type` TEXT NOT NULL, `albumId` TEXT NOT NULL, `id` TEXT NOT NULL, `additionDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `lan` TEXT NOT NULL, PRIMARY KEY(`rowId`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c73def4cd8cd1a407578c6fdbb3120f8')");
            break;
         case 3:
            // id is the INTEGER primary key with DEFAULT 1. A row inserted without an id gets 1,
            // and a second such insert collides with it on the key. status defaults to 0. Both
            // defaults reappear as the strings "1" and "0" in onValidateSchema's expected columns.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL DEFAULT 1, `user_id` TEXT, `first_name` TEXT, `last_name` TEXT, `pwd` TEXT, `insider` TEXT, `avatar` TEXT, `signature` TEXT, `account_type` INTEGER NOT NULL, `client_id` TEXT, `status` INTEGER NOT NULL DEFAULT 0, `country` TEXT, `user_url` TEXT, `user_signature` TEXT, `recovery_email` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_message` (`id` INTEGER NOT NULL, `user_id` TEXT, `title` TEXT, `message` TEXT, `type` INTEGER NOT NULL, `time` TEXT, `lan` TEXT, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_allow_sync` (`user_id` TEXT NOT NULL, `allow_sync` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fd53805c1ec96e3d800e098a92ca295a')");
            break;
         default:
            // Reached only for kind 4. The video database has a single table, so onValidateSchema checks only
            // video_playlist for it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `video_playlist` (`id` TEXT NOT NULL, `playlist_name` TEXT NOT NULL, `lan` TEXT NOT NULL, `video_ids` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7fad9c9a2eb6bbed93302d508d4a4a7e')");
      }

   }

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
            // The list is read after the drops. A null list skips the loop, and an empty one does
            // nothing.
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
            // Same null-only pass over the callbacks as in the book branch.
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
            List callbacks = RoomDatabaseAccess.callbacks((VideoDb_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
         }
      }

   }

   @Override
   public void onCreate(SupportSQLiteDatabase database) {
      switch(this.kind) {
         case 0: {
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
            List callbacks = RoomDatabaseAccess.callbacks((PlanDatabase_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
            break;
         }
         case 2: {
            List callbacks = RoomDatabaseAccess.callbacks((AudioDataBase_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
            break;
         }
         case 3: {
            List callbacks = RoomDatabaseAccess.callbacks((UserDb_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
            break;
         }
         default: {
            List callbacks = RoomDatabaseAccess.callbacks((VideoDb_Impl)this.db);
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                  callback.getClass();
               }
            }
         }
      }

   }

   @Override
   public void onOpen(SupportSQLiteDatabase database) {
      switch(this.kind) {
         case 0: {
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

   @Override
   public void onPreMigrate(SupportSQLiteDatabase database) {
      switch(this.kind) {
         case 0:
            a7.b_2.g(database);
            break;
         case 1:
            a7.b_2.g(database);
            break;
         case 2:
            a7.b_2.g(database);
            break;
         case 3:
            a7.b_2.g(database);
            break;
         default:
            a7.b_2.g(database);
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
      // In each j3.a_2 the first number is 1 only on the column named in PRIMARY KEY in createAllTables, and 0
      // on every other column. The boolean is true exactly where createAllTables says NOT NULL. The fourth
      // argument is the DEFAULT text, or null where createAllTables gives none. A change to a CREATE statement
      // needs the same change here, or the comparison against the live table fails.
      albumColumns.put("rowId", new j3.a_2(1, "rowId", "TEXT", null, true, 1));
      albumColumns.put("id", new j3.a_2(0, "id", "TEXT", null, true, 1));
      albumColumns.put("title", new j3.a_2(0, "title", "TEXT", null, true, 1));
      albumColumns.put("detailTitle", new j3.a_2(0, "detailTitle", "TEXT", null, true, 1));
      albumColumns.put("count", new j3.a_2(0, "count", "INTEGER", null, true, 1));
      albumColumns.put("imageUrl", new j3.a_2(0, "imageUrl", "TEXT", null, true, 1));
      albumColumns.put("chapter", new j3.a_2(0, "chapter", "TEXT", null, true, 1));
      albumColumns.put("category", new j3.a_2(0, "category", "TEXT", null, true, 1));
      albumColumns.put("renewMark", new j3.a_2(0, "renewMark", "INTEGER", null, true, 1));
      albumColumns.put("deleteMark", new j3.a_2(0, "deleteMark", "INTEGER", null, true, 1));
      albumColumns.put("orderNumber", new j3.a_2(0, "orderNumber", "INTEGER", null, true, 1));
      albumColumns.put("lan", new j3.a_2(0, "lan", "TEXT", null, true, 1));
      albumColumns.put("version", new j3.a_2(0, "version", "TEXT", null, true, 1));
      HashSet albumForeignKeys = a_2.t(albumColumns, "needUpdate", new j3.a_2(0, "needUpdate", "INTEGER", null, true, 1), 0);
      HashSet albumIndices = new HashSet(0);
      j3.e albumExpected = new j3.e("Album", albumColumns, albumForeignKeys, albumIndices);
      // The found table is read from the same database the delegate was given, looked up by the
      // same name used in createAllTables.
      j3.e albumFound = j3.e.a(database, "Album");
      if (!albumExpected.equals(albumFound)) {
         // The message combines the table name, an entity class name, and the expected and found
         // forms. false marks the result as failed, and no later table is checked.
         return new RoomOpenHelper.ValidationResult(false, a_2.j("Album(org.elvanor.arch.api.entity.Album).\n Expected:\n", albumExpected, "\n Found:\n", albumFound));
      }
      HashMap albumImageColumns = new HashMap(5);
      albumImageColumns.put("row_id", new j3.a_2(1, "row_id", "TEXT", null, true, 1));
      albumImageColumns.put("id", new j3.a_2(0, "id", "TEXT", null, true, 1));
      albumImageColumns.put("type", new j3.a_2(0, "type", "TEXT", null, true, 1));
      albumImageColumns.put("picName", new j3.a_2(0, "picName", "TEXT", null, true, 1));
      HashSet albumImageForeignKeys = a_2.t(albumImageColumns, "lan", new j3.a_2(0, "lan", "TEXT", null, true, 1), 0);
      HashSet albumImageIndices = new HashSet(0);
      j3.e albumImageExpected = new j3.e("AlbumImage", albumImageColumns, albumImageForeignKeys, albumImageIndices);
      j3.e albumImageFound = j3.e.a(database, "AlbumImage");
      if (!albumImageExpected.equals(albumImageFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("AlbumImage(org.elvanor.arch.api.entity.AlbumImage).\n Expected:\n", albumImageExpected, "\n Found:\n", albumImageFound));
      }
      HashMap trackColumns = new HashMap(26);
      trackColumns.put("row_id", new j3.a_2(1, "row_id", "TEXT", null, true, 1));
      trackColumns.put("id", new j3.a_2(0, "id", "TEXT", null, true, 1));
      trackColumns.put("albumId", new j3.a_2(0, "albumId", "TEXT", null, true, 1));
      trackColumns.put("orderNumberInt", new j3.a_2(0, "orderNumberInt", "INTEGER", null, true, 1));
      trackColumns.put("title", new j3.a_2(0, "title", "TEXT", null, true, 1));
      trackColumns.put("album_title", new j3.a_2(0, "album_title", "TEXT", null, true, 1));
      trackColumns.put("album_detail_title", new j3.a_2(0, "album_detail_title", "TEXT", null, true, 1));
      trackColumns.put("duration", new j3.a_2(0, "duration", "INTEGER", null, true, 1));
      trackColumns.put("size_low", new j3.a_2(0, "size_low", "INTEGER", null, true, 1));
      trackColumns.put("size_high", new j3.a_2(0, "size_high", "INTEGER", null, true, 1));
      trackColumns.put("lowUrl", new j3.a_2(0, "lowUrl", "TEXT", null, true, 1));
      trackColumns.put("high_url", new j3.a_2(0, "high_url", "TEXT", null, true, 1));
      trackColumns.put("downloadQuality", new j3.a_2(0, "downloadQuality", "INTEGER", null, true, 1));
      trackColumns.put("share", new j3.a_2(0, "share", "TEXT", null, true, 1));
      trackColumns.put("videoId", new j3.a_2(0, "videoId", "TEXT", null, true, 1));
      trackColumns.put("lastModified", new j3.a_2(0, "lastModified", "INTEGER", null, true, 1));
      trackColumns.put("hymn_album", new j3.a_2(0, "hymn_album", "TEXT", null, true, 1));
      trackColumns.put("type", new j3.a_2(0, "type", "TEXT", null, true, 1));
      trackColumns.put("offlineTitle", new j3.a_2(0, "offlineTitle", "TEXT", null, true, 1));
      trackColumns.put("name", new j3.a_2(0, "name", "TEXT", null, true, 1));
      trackColumns.put("offline_name", new j3.a_2(0, "offline_name", "TEXT", null, true, 1));
      trackColumns.put("downloaded", new j3.a_2(0, "downloaded", "INTEGER", null, true, 1));
      trackColumns.put("renew_mark", new j3.a_2(0, "renew_mark", "INTEGER", null, true, 1));
      trackColumns.put("lrc_renew", new j3.a_2(0, "lrc_renew", "INTEGER", null, true, 1));
      trackColumns.put("delete_mark", new j3.a_2(0, "delete_mark", "INTEGER", null, true, 1));
      HashSet trackForeignKeys = a_2.t(trackColumns, "lan", new j3.a_2(0, "lan", "TEXT", null, true, 1), 0);
      HashSet trackIndices = new HashSet(0);
      j3.e trackExpected = new j3.e("Track", trackColumns, trackForeignKeys, trackIndices);
      j3.e trackFound = j3.e.a(database, "Track");
      if (!trackExpected.equals(trackFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("Track(org.elvanor.arch.api.entity.Track).\n Expected:\n", trackExpected, "\n Found:\n", trackFound));
      }
      HashMap themeColumns = new HashMap(10);
      themeColumns.put("id", new j3.a_2(1, "id", "TEXT", null, true, 1));
      themeColumns.put("number", new j3.a_2(0, "number", "INTEGER", null, true, 1));
      themeColumns.put("picName", new j3.a_2(0, "picName", "TEXT", null, true, 1));
      themeColumns.put("picNameH", new j3.a_2(0, "picNameH", "TEXT", null, true, 1));
      themeColumns.put("downloadUrl", new j3.a_2(0, "downloadUrl", "TEXT", null, true, 1));
      themeColumns.put("downloadUrlLand", new j3.a_2(0, "downloadUrlLand", "TEXT", null, true, 1));
      themeColumns.put("genre", new j3.a_2(0, "genre", "INTEGER", null, true, 1));
      themeColumns.put("renewMark", new j3.a_2(0, "renewMark", "INTEGER", null, true, 1));
      themeColumns.put("deleteMark", new j3.a_2(0, "deleteMark", "INTEGER", null, true, 1));
      HashSet themeForeignKeys = a_2.t(themeColumns, "selected", new j3.a_2(0, "selected", "INTEGER", null, true, 1), 0);
      HashSet themeIndices = new HashSet(0);
      j3.e themeExpected = new j3.e("AudioTheme", themeColumns, themeForeignKeys, themeIndices);
      j3.e themeFound = j3.e.a(database, "AudioTheme");
      if (!themeExpected.equals(themeFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("AudioTheme(org.elvanor.arch.api.entity.AudioTheme).\n Expected:\n", themeExpected, "\n Found:\n", themeFound));
      }
      HashMap downloadJobColumns = new HashMap(9);
      downloadJobColumns.put("id", new j3.a_2(1, "id", "TEXT", null, true, 1));
      downloadJobColumns.put("title", new j3.a_2(0, "title", "TEXT", null, true, 1));
      downloadJobColumns.put("fileName", new j3.a_2(0, "fileName", "TEXT", null, true, 1));
      downloadJobColumns.put("downloadId", new j3.a_2(0, "downloadId", "INTEGER", null, true, 1));
      downloadJobColumns.put("size", new j3.a_2(0, "size", "INTEGER", null, true, 1));
      downloadJobColumns.put("url", new j3.a_2(0, "url", "TEXT", null, true, 1));
      downloadJobColumns.put("savePath", new j3.a_2(0, "savePath", "TEXT", null, true, 1));
      downloadJobColumns.put("type", new j3.a_2(0, "type", "TEXT", null, true, 1));
      HashSet downloadJobForeignKeys = a_2.t(downloadJobColumns, "lan", new j3.a_2(0, "lan", "TEXT", null, true, 1), 0);
      HashSet downloadJobIndices = new HashSet(0);
      j3.e downloadJobExpected = new j3.e("DownloadJob", downloadJobColumns, downloadJobForeignKeys, downloadJobIndices);
      j3.e downloadJobFound = j3.e.a(database, "DownloadJob");
      if (!downloadJobExpected.equals(downloadJobFound)) {
         // This message names a class in the audio package, while the other audio tables name
         // classes under arch.api.entity.
         return new RoomOpenHelper.ValidationResult(false, a_2.j("DownloadJob(org.elvanor.audio.DownloadManager.DownloadJob).\n Expected:\n", downloadJobExpected, "\n Found:\n", downloadJobFound));
      }
      HashMap playlistColumns = new HashMap(3);
      playlistColumns.put("row_id", new j3.a_2(1, "row_id", "TEXT", null, true, 1));
      playlistColumns.put("orderNumber", new j3.a_2(0, "orderNumber", "INTEGER", null, true, 1));
      HashSet playlistForeignKeys = a_2.t(playlistColumns, "lan", new j3.a_2(0, "lan", "TEXT", null, true, 1), 0);
      HashSet playlistIndices = new HashSet(0);
      j3.e playlistExpected = new j3.e("AudioPlaylist", playlistColumns, playlistForeignKeys, playlistIndices);
      j3.e playlistFound = j3.e.a(database, "AudioPlaylist");
      if (!playlistExpected.equals(playlistFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("AudioPlaylist(org.elvanor.arch.api.entity.AudioPlaylist).\n Expected:\n", playlistExpected, "\n Found:\n", playlistFound));
      }
      HashMap collectColumns = new HashMap(7);
      collectColumns.put("trackId", new j3.a_2(1, "trackId", "TEXT", null, true, 1));
      collectColumns.put("id", new j3.a_2(0, "id", "TEXT", null, true, 1));
      collectColumns.put("albumId", new j3.a_2(0, "albumId", "TEXT", null, true, 1));
      collectColumns.put("type", new j3.a_2(0, "type", "TEXT", null, true, 1));
      collectColumns.put("collected", new j3.a_2(0, "collected", "INTEGER", null, true, 1));
      collectColumns.put("needSync", new j3.a_2(0, "needSync", "INTEGER", null, true, 1));
      HashSet collectForeignKeys = a_2.t(collectColumns, "lan", new j3.a_2(0, "lan", "TEXT", null, true, 1), 0);
      HashSet collectIndices = new HashSet(0);
      j3.e collectExpected = new j3.e("CollectTrack", collectColumns, collectForeignKeys, collectIndices);
      j3.e collectFound = j3.e.a(database, "CollectTrack");
      if (!collectExpected.equals(collectFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("CollectTrack(org.elvanor.arch.api.entity.CollectTrack).\n Expected:\n", collectExpected, "\n Found:\n", collectFound));
      }
      HashMap sheetColumns = new HashMap(5);
      sheetColumns.put("id", new j3.a_2(1, "id", "TEXT", null, true, 1));
      sheetColumns.put("title", new j3.a_2(0, "title", "TEXT", null, true, 1));
      sheetColumns.put("orderNumber", new j3.a_2(0, "orderNumber", "INTEGER", null, true, 1));
      sheetColumns.put("status", new j3.a_2(0, "status", "INTEGER", null, true, 1));
      HashSet sheetForeignKeys = a_2.t(sheetColumns, "lan", new j3.a_2(0, "lan", "TEXT", null, true, 1), 0);
      HashSet sheetIndices = new HashSet(0);
      j3.e sheetExpected = new j3.e("SongSheet", sheetColumns, sheetForeignKeys, sheetIndices);
      j3.e sheetFound = j3.e.a(database, "SongSheet");
      if (!sheetExpected.equals(sheetFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("SongSheet(org.elvanor.arch.api.entity.SongSheet).\n Expected:\n", sheetExpected, "\n Found:\n", sheetFound));
      }
      HashMap recentColumns = new HashMap(4);
      recentColumns.put("trackId", new j3.a_2(1, "trackId", "TEXT", null, true, 1));
      recentColumns.put("row", new j3.a_2(0, "row", "INTEGER", null, true, 1));
      recentColumns.put("category", new j3.a_2(0, "category", "TEXT", null, true, 1));
      HashSet recentForeignKeys = a_2.t(recentColumns, "lan", new j3.a_2(0, "lan", "TEXT", null, true, 1), 0);
      HashSet recentIndices = new HashSet(0);
      j3.e recentExpected = new j3.e("RecentPlayTrack", recentColumns, recentForeignKeys, recentIndices);
      j3.e recentFound = j3.e.a(database, "RecentPlayTrack");
      if (!recentExpected.equals(recentFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("RecentPlayTrack(org.elvanor.arch.api.entity.RecentPlayTrack).\n Expected:\n", recentExpected, "\n Found:\n", recentFound));
      }
      HashMap sheetListColumns = new HashMap(9);
      sheetListColumns.put("rowId", new j3.a_2(1, "rowId", "TEXT", null, true, 1));
      sheetListColumns.put("sheetId", new j3.a_2(0, "sheetId", "TEXT", null, true, 1));
      sheetListColumns.put("trackId", new j3.a_2(0, "trackId", "TEXT", null, true, 1));
      sheetListColumns.put("type", new j3.a_2(0, "type", "TEXT", null, true, 1));
      sheetListColumns.put("albumId", new j3.a_2(0, "albumId", "TEXT", null, true, 1));
      sheetListColumns.put("id", new j3.a_2(0, "id", "TEXT", null, true, 1));
      sheetListColumns.put("additionDate", new j3.a_2(0, "additionDate", "INTEGER", null, true, 1));
      sheetListColumns.put("status", new j3.a_2(0, "status", "INTEGER", null, true, 1));
      HashSet sheetListForeignKeys = a_2.t(sheetListColumns, "lan", new j3.a_2(0, "lan", "TEXT", null, true, 1), 0);
      HashSet sheetListIndices = new HashSet(0);
      j3.e sheetListExpected = new j3.e("SongSheetList", sheetListColumns, sheetListForeignKeys, sheetListIndices);
      j3.e sheetListFound = j3.e.a(database, "SongSheetList");
      if (!sheetListExpected.equals(sheetListFound)) {
         return new RoomOpenHelper.ValidationResult(false, a_2.j("SongSheetList(org.elvanor.arch.api.entity.SongSheetList).\n Expected:\n", sheetListExpected, "\n Found:\n", sheetListFound));
      }
      // Reached only when all ten tables matched.
      return new RoomOpenHelper.ValidationResult(true, null);
   }

   @Override
   public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
      switch(this.kind) {
         case 0: {
            // The order of puts does not matter to a HashMap. flag comes late here but is still
            // the key column, marked by the 1 in its entry.
            HashMap bookmarkColumns = new HashMap(9);
            bookmarkColumns.put("book_id", new j3.a_2(0, "book_id", "TEXT", null, true, 1));
            bookmarkColumns.put("piece_id", new j3.a_2(0, "piece_id", "TEXT", null, true, 1));
            bookmarkColumns.put("position", new j3.a_2(0, "position", "INTEGER", null, true, 1));
            bookmarkColumns.put("book_name", new j3.a_2(0, "book_name", "TEXT", null, true, 1));
            bookmarkColumns.put("title", new j3.a_2(0, "title", "TEXT", null, true, 1));
            bookmarkColumns.put("content", new j3.a_2(0, "content", "TEXT", null, true, 1));
            bookmarkColumns.put("date", new j3.a_2(0, "date", "TEXT", null, true, 1));
            bookmarkColumns.put("flag", new j3.a_2(1, "flag", "TEXT", null, true, 1));
            HashSet bookmarkForeignKeys = a_2.t(bookmarkColumns, "status", new j3.a_2(0, "status", "INTEGER", null, true, 1), 0);
            HashSet bookmarkIndices = new HashSet(0);
            j3.e bookmarkExpected = new j3.e("Bookmark", bookmarkColumns, bookmarkForeignKeys, bookmarkIndices);
            j3.e bookmarkFound = j3.e.a(database, "Bookmark");
            // result is assigned exactly once along the nested chain. Each deeper table is read
            // from the database only when every earlier one has matched.
            RoomOpenHelper.ValidationResult result;
            if (!bookmarkExpected.equals(bookmarkFound)) {
               result = new RoomOpenHelper.ValidationResult(false, a_2.j("Bookmark(org.elvanor.arch.api.model.Bookmark).\n Expected:\n", bookmarkExpected, "\n Found:\n", bookmarkFound));
            } else {
               HashMap noteColumns = new HashMap(12);
               noteColumns.put("book_id", new j3.a_2(0, "book_id", "TEXT", null, true, 1));
               noteColumns.put("piece_id", new j3.a_2(0, "piece_id", "TEXT", null, true, 1));
               noteColumns.put("offset_start", new j3.a_2(0, "offset_start", "INTEGER", null, true, 1));
               noteColumns.put("offset_end", new j3.a_2(0, "offset_end", "INTEGER", null, true, 1));
               noteColumns.put("book_name", new j3.a_2(0, "book_name", "TEXT", null, true, 1));
               noteColumns.put("title", new j3.a_2(0, "title", "TEXT", null, true, 1));
               noteColumns.put("content", new j3.a_2(0, "content", "TEXT", null, true, 1));
               noteColumns.put("date", new j3.a_2(0, "date", "TEXT", null, true, 1));
               noteColumns.put("user_note", new j3.a_2(0, "user_note", "TEXT", null, true, 1));
               noteColumns.put("color", new j3.a_2(0, "color", "TEXT", null, true, 1));
               noteColumns.put("flag", new j3.a_2(1, "flag", "TEXT", null, true, 1));
               HashSet noteForeignKeys = a_2.t(noteColumns, "status", new j3.a_2(0, "status", "INTEGER", null, true, 1), 0);
               HashSet noteIndices = new HashSet(0);
               j3.e noteExpected = new j3.e("Note", noteColumns, noteForeignKeys, noteIndices);
               j3.e noteFound = j3.e.a(database, "Note");
               if (!noteExpected.equals(noteFound)) {
                  result = new RoomOpenHelper.ValidationResult(false, a_2.j("Note(org.elvanor.arch.api.model.Note).\n Expected:\n", noteExpected, "\n Found:\n", noteFound));
               } else {
                  HashMap labelColumns = new HashMap(4);
                  labelColumns.put("flag", new j3.a_2(1, "flag", "TEXT", null, true, 1));
                  labelColumns.put("name", new j3.a_2(0, "name", "TEXT", null, true, 1));
                  labelColumns.put("lang", new j3.a_2(0, "lang", "TEXT", null, true, 1));
                  HashSet labelForeignKeys = a_2.t(labelColumns, "status", new j3.a_2(0, "status", "INTEGER", null, true, 1), 0);
                  HashSet labelIndices = new HashSet(0);
                  j3.e labelExpected = new j3.e("Label", labelColumns, labelForeignKeys, labelIndices);
                  j3.e labelFound = j3.e.a(database, "Label");
                  if (!labelExpected.equals(labelFound)) {
                     result = new RoomOpenHelper.ValidationResult(false, a_2.j("Label(org.elvanor.arch.api.model.Label).\n Expected:\n", labelExpected, "\n Found:\n", labelFound));
                  } else {
                     HashMap lastReadColumns = new HashMap(3);
                     lastReadColumns.put("book_id", new j3.a_2(1, "book_id", "TEXT", null, true, 1));
                     lastReadColumns.put("piece_id", new j3.a_2(0, "piece_id", "TEXT", null, true, 1));
                     HashSet lastReadForeignKeys = a_2.t(lastReadColumns, "position", new j3.a_2(0, "position", "INTEGER", null, true, 1), 0);
                     HashSet lastReadIndices = new HashSet(0);
                     j3.e lastReadExpected = new j3.e("last_read", lastReadColumns, lastReadForeignKeys, lastReadIndices);
                     j3.e lastReadFound = j3.e.a(database, "last_read");
                     if (!lastReadExpected.equals(lastReadFound)) {
                        result = new RoomOpenHelper.ValidationResult(false, a_2.j("last_read(org.elvanor.arch.dao.entity.LastRead).\n Expected:\n", lastReadExpected, "\n Found:\n", lastReadFound));
                     } else {
                        HashMap noteLabelColumns = new HashMap(5);
                        noteLabelColumns.put("note_flag", new j3.a_2(0, "note_flag", "TEXT", null, true, 1));
                        noteLabelColumns.put("label_flag", new j3.a_2(0, "label_flag", "TEXT", null, true, 1));
                        noteLabelColumns.put("lang", new j3.a_2(0, "lang", "TEXT", null, true, 1));
                        noteLabelColumns.put("flag", new j3.a_2(1, "flag", "TEXT", null, true, 1));
                        HashSet noteLabelForeignKeys = a_2.t(noteLabelColumns, "status", new j3.a_2(0, "status", "INTEGER", null, true, 1), 0);
                        HashSet noteLabelIndices = new HashSet(0);
                        j3.e noteLabelExpected = new j3.e("note_label", noteLabelColumns, noteLabelForeignKeys, noteLabelIndices);
                        j3.e noteLabelFound = j3.e.a(database, "note_label");
                        if (!noteLabelExpected.equals(noteLabelFound)) {
                           result = new RoomOpenHelper.ValidationResult(false, a_2.j("note_label(org.elvanor.arch.api.model.NoteLabel).\n Expected:\n", noteLabelExpected, "\n Found:\n", noteLabelFound));
                        } else {
                           HashMap readRecordColumns = new HashMap(4);
                           readRecordColumns.put("book_id", new j3.a_2(0, "book_id", "TEXT", null, true, 1));
                           readRecordColumns.put("piece_id", new j3.a_2(0, "piece_id", "TEXT", null, true, 1));
                           readRecordColumns.put("position", new j3.a_2(0, "position", "INTEGER", null, true, 1));
                           // Here the key column id itself is the one that goes through a_2.t,
                           // with 1 as its first number, unlike the other book tables, where the
                           // last column is a plain one.
                           HashSet readRecordForeignKeys = a_2.t(readRecordColumns, "id", new j3.a_2(1, "id", "INTEGER", null, true, 1), 0);
                           HashSet readRecordIndices = new HashSet(0);
                           j3.e readRecordExpected = new j3.e("read_record", readRecordColumns, readRecordForeignKeys, readRecordIndices);
                           j3.e readRecordFound = j3.e.a(database, "read_record");
                           if (!readRecordExpected.equals(readRecordFound)) {
                              result = new RoomOpenHelper.ValidationResult(false, a_2.j("read_record(org.elvanor.arch.dao.entity.ReadRecord).\n Expected:\n", readRecordExpected, "\n Found:\n", readRecordFound));
                           } else {
                              HashMap recentReadColumns = new HashMap(7);
                              recentReadColumns.put("book_id", new j3.a_2(0, "book_id", "TEXT", null, true, 1));
                              recentReadColumns.put("piece_id", new j3.a_2(0, "piece_id", "TEXT", null, true, 1));
                              recentReadColumns.put("book_name", new j3.a_2(0, "book_name", "TEXT", null, true, 1));
                              recentReadColumns.put("id_name", new j3.a_2(0, "id_name", "TEXT", null, true, 1));
                              recentReadColumns.put("position", new j3.a_2(0, "position", "INTEGER", null, true, 1));
                              recentReadColumns.put("date", new j3.a_2(0, "date", "TEXT", null, true, 1));
                              HashSet recentReadForeignKeys = a_2.t(recentReadColumns, "id", new j3.a_2(1, "id", "INTEGER", null, true, 1), 0);
                              HashSet recentReadIndices = new HashSet(0);
                              j3.e recentReadExpected = new j3.e("recent_read", recentReadColumns, recentReadForeignKeys, recentReadIndices);
                              j3.e recentReadFound = j3.e.a(database, "recent_read");
                              result = !recentReadExpected.equals(recentReadFound) ? new RoomOpenHelper.ValidationResult(false, a_2.j("recent_read(org.elvanor.arch.dao.entity.RecentRead).\n Expected:\n", recentReadExpected, "\n Found:\n", recentReadFound)) : new RoomOpenHelper.ValidationResult(true, null);
                           }
                        }
                     }
                  }
               }
            }

            return result;
         }
         case 1: {
            HashMap contentColumns = new HashMap(11);
            contentColumns.put("id", new j3.a_2(1, "id", "TEXT", null, true, 1));
            // false marks plan_id as nullable, matching the CREATE statement for plan_content in
            // createAllTables. The same holds for title, video_id, book_id and piece_id.
            contentColumns.put("plan_id", new j3.a_2(0, "plan_id", "TEXT", null, false, 1));
            contentColumns.put("title", new j3.a_2(0, "title", "TEXT", null, false, 1));
            contentColumns.put("day_num", new j3.a_2(0, "day_num", "INTEGER", null, true, 1));
            contentColumns.put("order_num", new j3.a_2(0, "order_num", "INTEGER", null, true, 1));
            contentColumns.put("type", new j3.a_2(0, "type", "INTEGER", null, true, 1));
            contentColumns.put("video_id", new j3.a_2(0, "video_id", "TEXT", null, false, 1));
            contentColumns.put("book_id", new j3.a_2(0, "book_id", "TEXT", null, false, 1));
            contentColumns.put("piece_id", new j3.a_2(0, "piece_id", "TEXT", null, false, 1));
            contentColumns.put("status", new j3.a_2(0, "status", "INTEGER", null, true, 1));
            HashSet contentForeignKeys = a_2.t(contentColumns, "sync", new j3.a_2(0, "sync", "INTEGER", null, true, 1), 0);
            HashSet contentIndices = new HashSet(0);
            j3.e contentExpected = new j3.e("plan_content", contentColumns, contentForeignKeys, contentIndices);
            j3.e contentFound = j3.e.a(database, "plan_content");
            RoomOpenHelper.ValidationResult result;
            if (!contentExpected.equals(contentFound)) {
               result = new RoomOpenHelper.ValidationResult(false, a_2.j("plan_content(org.elvanor.arch.api.entity.PlanContentEntity).\n Expected:\n", contentExpected, "\n Found:\n", contentFound));
            } else {
               HashMap planColumns = new HashMap(12);
               planColumns.put("id", new j3.a_2(1, "id", "TEXT", null, true, 1));
               planColumns.put("title", new j3.a_2(0, "title", "TEXT", null, false, 1));
               planColumns.put("image_name", new j3.a_2(0, "image_name", "TEXT", null, false, 1));
               planColumns.put("plan_days", new j3.a_2(0, "plan_days", "INTEGER", null, true, 1));
               planColumns.put("completed_days", new j3.a_2(0, "completed_days", "INTEGER", null, true, 1));
               planColumns.put("start_date", new j3.a_2(0, "start_date", "INTEGER", null, true, 1));
               planColumns.put("finish_date", new j3.a_2(0, "finish_date", "INTEGER", null, true, 1));
               planColumns.put("collected", new j3.a_2(0, "collected", "INTEGER", null, true, 1));
               planColumns.put("lan", new j3.a_2(0, "lan", "TEXT", null, false, 1));
               planColumns.put("status", new j3.a_2(0, "status", "INTEGER", null, true, 1));
               planColumns.put("need_delete", new j3.a_2(0, "need_delete", "INTEGER", null, true, 1));
               HashSet planForeignKeys = a_2.t(planColumns, "sync", new j3.a_2(0, "sync", "INTEGER", null, true, 1), 0);
               HashSet planIndices = new HashSet(0);
               j3.e planExpected = new j3.e("plan_table", planColumns, planForeignKeys, planIndices);
               j3.e planFound = j3.e.a(database, "plan_table");
               if (!planExpected.equals(planFound)) {
                  result = new RoomOpenHelper.ValidationResult(false, a_2.j("plan_table(org.elvanor.arch.api.entity.PlanEntity).\n Expected:\n", planExpected, "\n Found:\n", planFound));
               } else {
                  HashMap reminderColumns = new HashMap(9);
                  reminderColumns.put("id", new j3.a_2(1, "id", "TEXT", null, true, 1));
                  reminderColumns.put("alarm_id", new j3.a_2(0, "alarm_id", "INTEGER", null, true, 1));
                  reminderColumns.put("plan_id", new j3.a_2(0, "plan_id", "TEXT", null, false, 1));
                  reminderColumns.put("time", new j3.a_2(0, "time", "TEXT", null, false, 1));
                  reminderColumns.put("is_on", new j3.a_2(0, "is_on", "INTEGER", null, true, 1));
                  reminderColumns.put("is_repeated", new j3.a_2(0, "is_repeated", "INTEGER", null, true, 1));
                  reminderColumns.put("label", new j3.a_2(0, "label", "TEXT", null, false, 1));
                  reminderColumns.put("week_array", new j3.a_2(0, "week_array", "TEXT", null, false, 1));
                  HashSet reminderForeignKeys = a_2.t(reminderColumns, "user_id", new j3.a_2(0, "user_id", "TEXT", null, false, 1), 0);
                  HashSet reminderIndices = new HashSet(0);
                  j3.e reminderExpected = new j3.e("plan_reminder", reminderColumns, reminderForeignKeys, reminderIndices);
                  j3.e reminderFound = j3.e.a(database, "plan_reminder");
                  result = !reminderExpected.equals(reminderFound) ? new RoomOpenHelper.ValidationResult(false, a_2.j("plan_reminder(org.elvanor.arch.dao.entity.ReminderEntity).\n Expected:\n", reminderExpected, "\n Found:\n", reminderFound)) : new RoomOpenHelper.ValidationResult(true, null);
               }
            }

            return result;
         }
         case 2:
            // Audio has ten tables, so its checks live in validateAudioSchema rather than inline
            // here.
            return this.validateAudioSchema(database);
         case 3: {
            HashMap userColumns = new HashMap(15);
            // The defaults are compared as text, so "1" here has to match DEFAULT 1 in the CREATE
            // statement, and "0" for status has to match DEFAULT 0.
            userColumns.put("id", new j3.a_2(1, "id", "INTEGER", "1", true, 1));
            userColumns.put("user_id", new j3.a_2(0, "user_id", "TEXT", null, false, 1));
            userColumns.put("first_name", new j3.a_2(0, "first_name", "TEXT", null, false, 1));
            userColumns.put("last_name", new j3.a_2(0, "last_name", "TEXT", null, false, 1));
            userColumns.put("pwd", new j3.a_2(0, "pwd", "TEXT", null, false, 1));
            userColumns.put("insider", new j3.a_2(0, "insider", "TEXT", null, false, 1));
            userColumns.put("avatar", new j3.a_2(0, "avatar", "TEXT", null, false, 1));
            userColumns.put("signature", new j3.a_2(0, "signature", "TEXT", null, false, 1));
            userColumns.put("account_type", new j3.a_2(0, "account_type", "INTEGER", null, true, 1));
            userColumns.put("client_id", new j3.a_2(0, "client_id", "TEXT", null, false, 1));
            userColumns.put("status", new j3.a_2(0, "status", "INTEGER", "0", true, 1));
            userColumns.put("country", new j3.a_2(0, "country", "TEXT", null, false, 1));
            userColumns.put("user_url", new j3.a_2(0, "user_url", "TEXT", null, false, 1));
            userColumns.put("user_signature", new j3.a_2(0, "user_signature", "TEXT", null, false, 1));
            // recovery_email is nullable, like most TEXT columns of user, and is the last column
            // passed separately through a_2.t.
            HashSet userForeignKeys = a_2.t(userColumns, "recovery_email", new j3.a_2(0, "recovery_email", "TEXT", null, false, 1), 0);
            HashSet userIndices = new HashSet(0);
            j3.e userExpected = new j3.e("user", userColumns, userForeignKeys, userIndices);
            j3.e userFound = j3.e.a(database, "user");
            RoomOpenHelper.ValidationResult result;
            if (!userExpected.equals(userFound)) {
               result = new RoomOpenHelper.ValidationResult(false, a_2.j("user(org.elvanor.arch.api.model.User).\n Expected:\n", userExpected, "\n Found:\n", userFound));
            } else {
               HashMap messageColumns = new HashMap(8);
               messageColumns.put("id", new j3.a_2(1, "id", "INTEGER", null, true, 1));
               messageColumns.put("user_id", new j3.a_2(0, "user_id", "TEXT", null, false, 1));
               messageColumns.put("title", new j3.a_2(0, "title", "TEXT", null, false, 1));
               messageColumns.put("message", new j3.a_2(0, "message", "TEXT", null, false, 1));
               messageColumns.put("type", new j3.a_2(0, "type", "INTEGER", null, true, 1));
               messageColumns.put("time", new j3.a_2(0, "time", "TEXT", null, false, 1));
               messageColumns.put("lan", new j3.a_2(0, "lan", "TEXT", null, false, 1));
               HashSet messageForeignKeys = a_2.t(messageColumns, "status", new j3.a_2(0, "status", "INTEGER", null, true, 1), 0);
               HashSet messageIndices = new HashSet(0);
               j3.e messageExpected = new j3.e("user_message", messageColumns, messageForeignKeys, messageIndices);
               j3.e messageFound = j3.e.a(database, "user_message");
               if (!messageExpected.equals(messageFound)) {
                  result = new RoomOpenHelper.ValidationResult(false, a_2.j("user_message(org.elvanor.arch.api.model.UserMessage).\n Expected:\n", messageExpected, "\n Found:\n", messageFound));
               } else {
                  HashMap allowSyncColumns = new HashMap(2);
                  allowSyncColumns.put("user_id", new j3.a_2(1, "user_id", "TEXT", null, true, 1));
                  HashSet allowSyncForeignKeys = a_2.t(allowSyncColumns, "allow_sync", new j3.a_2(0, "allow_sync", "INTEGER", null, true, 1), 0);
                  HashSet allowSyncIndices = new HashSet(0);
                  j3.e allowSyncExpected = new j3.e("user_allow_sync", allowSyncColumns, allowSyncForeignKeys, allowSyncIndices);
                  j3.e allowSyncFound = j3.e.a(database, "user_allow_sync");
                  // user_allow_sync has two columns: user_id, its key, is put directly, and
                  // allow_sync goes through a_2.t.
                  result = !allowSyncExpected.equals(allowSyncFound) ? new RoomOpenHelper.ValidationResult(false, a_2.j("user_allow_sync(org.elvanor.more.entity.UserAllowSync).\n Expected:\n", allowSyncExpected, "\n Found:\n", allowSyncFound)) : new RoomOpenHelper.ValidationResult(true, null);
               }
            }

            return result;
         }
         default: {
            HashMap playlistColumns = new HashMap(5);
            playlistColumns.put("id", new j3.a_2(1, "id", "TEXT", null, true, 1));
            playlistColumns.put("playlist_name", new j3.a_2(0, "playlist_name", "TEXT", null, true, 1));
            playlistColumns.put("lan", new j3.a_2(0, "lan", "TEXT", null, true, 1));
            playlistColumns.put("video_ids", new j3.a_2(0, "video_ids", "TEXT", null, true, 1));
            HashSet playlistForeignKeys = a_2.t(playlistColumns, "status", new j3.a_2(0, "status", "INTEGER", null, true, 1), 0);
            HashSet playlistIndices = new HashSet(0);
            j3.e playlistExpected = new j3.e("video_playlist", playlistColumns, playlistForeignKeys, playlistIndices);
            j3.e playlistFound = j3.e.a(database, "video_playlist");
            return !playlistExpected.equals(playlistFound) ? new RoomOpenHelper.ValidationResult(false, a_2.j("video_playlist(org.elvanor.arch.api.entity.CustomPlaylist).\n Expected:\n", playlistExpected, "\n Found:\n", playlistFound)) : new RoomOpenHelper.ValidationResult(true, null);
         }
      }
   }
}
