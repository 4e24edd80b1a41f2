package org.elvanor.more.db

import android.app.Application
import org.greenrobot.eventbus.EventBus
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.blankj.utilcode.util.Utils
import event.AllowSyncMigrationEvent
import org.elvanor.arch.api.model.User
import org.elvanor.arch.api.model.UserMessage
import org.elvanor.arch.dao.entity.ReminderEntity
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.entity.UserAllowSync

/**
 * The version must match the end of the last registered migration. No destructive fallback is set,
 * so raising it without adding a matching migration in getUserDb makes opening fail.
 */
@Database(entities = [User::class, UserAllowSync::class, UserMessage::class], version = 10, exportSchema = false)
abstract class UserDb : RoomDatabase() {

    abstract fun getUserDao(): UserDao
    abstract fun getUserAuxDao(): UserAllowSyncDao
    abstract fun getUserMessageDao(): UserMessageDao

    fun userDao(): UserDao = getUserDao()

    fun userAllowSyncDao(): UserAllowSyncDao = getUserAuxDao()

    companion object {
        private val DB_LOCK = Any()
        private var instance: UserDb? = null
        /**
         * This is set only by migration6_7 and never reset. migration9_10 reads it to learn
         * whether 6 -> 7 ran earlier in this same process.
         */
        private var needsSyncMigration = false

        // shared by the 2..5 -> 6 migrations; the version decides which old tables are dropped
        val migration2345_6: (SupportSQLiteDatabase, Int) -> Unit = { db, version ->
            db.beginTransaction()
            db.execSQL("ALTER TABLE user ADD COLUMN user_url TEXT")
            db.execSQL("DROP TABLE IF EXISTS USER_DELETE")
            db.execSQL("DROP TABLE IF EXISTS USER_VERSION")
            if (version > 2) {
                // From version 3 upward, user_plan and daily_plan are dropped; version 2 only
                // loses USER_DELETE and USER_VERSION.
                db.execSQL("DROP TABLE IF EXISTS user_plan")
                db.execSQL("DROP TABLE IF EXISTS daily_plan")
            }
            if (version > 3) {
                // Only versions 4 and 5 drop the recommend tables. For example, version 3 drops
                // four tables, while versions 4 and 5 drop six.
                db.execSQL("DROP TABLE IF EXISTS recommend_plan_in_progress")
                db.execSQL("DROP TABLE IF EXISTS recommend_daily_plan")
            }
            if (version > 2) {
                // Active reminders (is_on=1) are read out before plan_reminder is dropped, so
                // version 3+ users keep their alarms. Reminders that are off are not carried over.
                val reminders = ArrayList<ReminderEntity>()
                val query = "select * from plan_reminder where is_on=1"
                val cursor = db.query(query)
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast) {
                            ReminderEntity().apply {
                                id = cursor.getString(cursor.getColumnIndex("id"))
                                alarmId = cursor.getInt(cursor.getColumnIndex("alarm_id"))
                                planId = cursor.getString(cursor.getColumnIndex("plan_id"))
                                time = cursor.getString(cursor.getColumnIndex("time"))
                                setOn(cursor.getInt(cursor.getColumnIndex("is_on")) == 1)
                                setRepeated(cursor.getInt(cursor.getColumnIndex("is_repeated")) == 1)
                                label = cursor.getString(cursor.getColumnIndex("label"))
                                weekArray = cursor.getString(cursor.getColumnIndex("week_array"))
                                reminders.add(this)
                            }
                            cursor.moveToNext()
                        }
                    }
                    // The cursor is closed before the reminders are scheduled, so scheduling never
                    // overlaps an open query.
                    cursor.close()
                    for (reminder in reminders) {
                        AppUtils.setReminder(Utils.getApp(), reminder)
                    }
                }
                // This drop runs even when the cursor was null; in that case no reminders are
                // re-registered.
                db.execSQL("DROP TABLE IF EXISTS plan_reminder")
            }
            db.setTransactionSuccessful()
            db.endTransaction()
        }

        /**
         * Each old version from 2 to 5 jumps straight to 6 with the shared body. The version
         * argument selects which old tables that version still has.
         */
        private val migration2_6 = object : Migration(2, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migration2345_6.invoke(database, 2)
            }
        }

        private val migration3_6 = object : Migration(3, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migration2345_6.invoke(database, 3)
            }
        }

        private val migration4_6 = object : Migration(4, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migration2345_6.invoke(database, 4)
            }
        }

        private val migration5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migration2345_6.invoke(database, 5)
            }
        }

        private val migration6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This is recorded so that migration9_10 can send AllowSyncMigrationEvent once the
                // privacy rows have moved to user_allow_sync.
                needsSyncMigration = true
                database.execSQL("ALTER TABLE user ADD COLUMN client_id TEXT")
                val sql = "CREATE TABLE user_privacy(user_id varchar(50) UNIQUE,allow_sync int)"
                database.execSQL(sql)
            }
        }

        private val migration7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user ADD COLUMN user_signature TEXT")
            }
        }

        private val migration8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user ADD COLUMN recovery_email TEXT")
            }
        }

        private val migration9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.beginTransaction()
                //修改user 表schema
                var sql = "ALTER TABLE user RENAME TO user_old"
                database.execSQL(sql)
                // Rebuilding the table is done by rename, create, copy, then drop. The id column
                // is left out of the copy below, so every copied row takes the default id 1 under
                // the primary key.
                sql = "CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL DEFAULT 1, `user_id` TEXT, `first_name` TEXT, `last_name` TEXT, `pwd` TEXT, `insider` TEXT, `avatar` TEXT, `signature` TEXT, `account_type` INTEGER NOT NULL, `client_id` TEXT, `status` INTEGER NOT NULL DEFAULT 0, `country` TEXT, `user_url` TEXT, `user_signature` TEXT, `recovery_email` TEXT, PRIMARY KEY(`id`))"
                database.execSQL(sql)
                //迁移user 旧数据
                try {
                    sql = "INSERT INTO user (user_id,first_name,last_name,pwd,insider,avatar,signature,account_type,client_id,status,country,user_url,user_signature,recovery_email) SELECT user_id,first_name,last_name,pwd,insider,avatar,signature,account_type,client_id,status,country,user_url,user_signature,recovery_email FROM user_old;"
                    // If this copy throws, the exception is only printed and user_old is still
                    // dropped, so the old rows are not kept.
                    database.execSQL(sql)

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                sql = "DROP TABLE user_old"
                database.execSQL(sql)

                //修改user_message  table
                sql = "UPDATE user_message set lan = \"cn\" Where lan = \"zh\";"
                // Stored language codes zh and ko are rewritten to cn and kr before the table is
                // rebuilt; the copy carries lan over unchanged.
                database.execSQL(sql)
                sql = "UPDATE user_message set lan = \"kr\" Where lan = \"ko\";"
                database.execSQL(sql)

                sql = "ALTER TABLE user_message RENAME TO user_message_old"
                database.execSQL(sql)
                sql = "CREATE TABLE IF NOT EXISTS `user_message` (`id` INTEGER NOT NULL, `user_id` TEXT, `title` TEXT, `message` TEXT, `type` INTEGER NOT NULL, `time` TEXT, `lan` TEXT, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                database.execSQL(sql)

                //迁移user_message 旧数据
                try {
                    sql = "INSERT INTO user_message(id,user_id,title,message,type,time,lan,status) SELECT id,user_id,title,message,type,time,lan,IFNULL(status,0) FROM user_message_old;"
                    database.execSQL(sql)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                sql = "DROP TABLE user_message_old"
                database.execSQL(sql)

                //迁移user_privacy 旧数据
                sql = "CREATE TABLE IF NOT EXISTS `user_allow_sync` (`user_id` TEXT NOT NULL, `allow_sync` INTEGER NOT NULL, PRIMARY KEY(`user_id`))"
                database.execSQL(sql)
                try {
                    // user_id becomes TEXT NOT NULL PRIMARY KEY here. As with the copies above, a
                    // failure is only printed before user_privacy is dropped.
                    sql = "INSERT INTO user_allow_sync(user_id,allow_sync) SELECT user_id,allow_sync FROM user_privacy;"
                    database.execSQL(sql)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                sql = "DROP TABLE user_privacy"
                database.execSQL(sql)
                database.setTransactionSuccessful()
                database.endTransaction()
                if (needsSyncMigration) {
                    // The event is sent only after the schema work above, and only when this
                    // upgrade also passed through 6 -> 7.
                    EventBus.getDefault().post(AllowSyncMigrationEvent())
                }
            }

        }

        fun get(app: Application): UserDb = getUserDb(app)

        fun getUserDb(app: Application): UserDb {
            // Building under DB_LOCK gives one UserDb per process, even when the first calls come
            // from several threads.
            synchronized(DB_LOCK) {
                if (instance == null) {
                    instance = Room.databaseBuilder(app.applicationContext, UserDb::class.java, "user.db")
                            .allowMainThreadQueries()
                            .addMigrations(migration1_2)
                            .addMigrations(migration2_6)
                            .addMigrations(migration3_6)
                            .addMigrations(migration4_6)
                            .addMigrations(migration5_6)
                            .addMigrations(migration6_7)
                            .addMigrations(migration7_8)
                            .addMigrations(migration8_9)
                            .addMigrations(migration9_10)
                            .build()
                }
                return instance!!
            }

        }

        /**
         * Declared after getUserDb; the companion is fully initialised before getUserDb can run,
         * so this is never null there.
         */
        private val migration1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user ADD COLUMN country TEXT")
                database.execSQL("ALTER TABLE user_message ADD COLUMN status int")
            }
        }
    }
}
