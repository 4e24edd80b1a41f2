/*
 * Defines the Room database stored in plan.db, which holds plans, their daily contents and
 * reminders, and shares one instance built when the companion is first used. Each DAO is an
 * abstract function that Room implements. It is re-exposed as a property with a renamed JVM
 * getter, and as plain functions on both the instance and the companion. Opening a version 1 file
 * runs the single 1→2 migration. That step sets up the plan tables, tags existing reminders with
 * the current user id and then posts a PlanResetEvent on the default EventBus.
 */
package org.elvanor.arch.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import org.greenrobot.eventbus.EventBus
import androidx.sqlite.db.SupportSQLiteDatabase
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.e
import app.dao.PlanDao
import app.dao.PlanDaoImpl
import app.dao.ReminderDao
import event.PlanResetEvent
import org.elvanor.arch.api.entity.PlanEntity as Plan
import org.elvanor.arch.api.entity.PlanContentEntity as PlanContent
import org.elvanor.arch.dao.entity.ReminderEntity as PlanReminder
import androidx.room.migration.Migration
import org.elvanor.arch.util.AppUtils
import app.util.CommonUtils

/**
 * Version 2 matches the end of the only migration below.
 */
@Database(
    entities = [Plan::class,
        PlanContent::class,
        PlanReminder::class],
    version = 2,
    exportSchema = false
)
abstract class PlanDatabase : RoomDatabase() {

    abstract fun getPlanDao(): PlanDao

    /**
     * The getter is renamed so it does not clash with getPlanDao() on the JVM. The two properties
     * below are renamed the same way.
     */
    @get:JvmName("planDaoValue")
    val planDao: PlanDao get() = getPlanDao()

    abstract fun getPlanContentDao(): PlanDaoImpl

    @get:JvmName("planContentDaoValue")
    val planContentDao: PlanDaoImpl get() = getPlanContentDao()

    abstract fun getPlanReminderDao(): ReminderDao

    @get:JvmName("planReminderDaoValue")
    val planReminderDao: ReminderDao get() = getPlanReminderDao()

    /** Runs the task on the database's query thread. */
    fun execute(task: Runnable) = queryExecutor.execute(task)

    // Callers fetch the DAOs both as properties and as functions.
    fun planDao() = planDao
    fun planContentDao() = planContentDao
    fun planReminderDao() = planReminderDao
    /**
     * Returns the same DAO as planReminderDao under a second name.
     */
    fun reminderDao() = planReminderDao

    /**
     * Every member here reaches the one instance field, so touching any of them builds the
     * database.
     */
    companion object {
        private const val DATABASE_NAME = "plan.db"

        @JvmStatic
        fun getInstance(): PlanDatabase = instance

        /** The plan content DAO of the shared database. */
        val planContentDao: PlanDaoImpl
            get() = instance.planContentDao

        // The daos of the one database, as the app's merged runnables reach them.
        fun planDao() = instance.planDao
        fun reminderDao() = instance.planReminderDao

        /**
         * Built eagerly with the application from Utils.getApp(). allowMainThreadQueries lets DAO
         * calls run on the main thread, and Java reads this property through instanceValue().
         */
        @get:JvmName("instanceValue")
        val instance: PlanDatabase =
            CommonUtils.buildRoomDatabase(
                Utils.getApp(),
                PlanDatabase::class.java,
                DATABASE_NAME
            ).addMigrations(
                object : Migration(1, 2) {
                    // Each CREATE statement in this step is handed, together with the database, to
                    // e.b.
                    override fun migrate(database: SupportSQLiteDatabase) {
                        e.b(
                            database,
                            "CREATE TABLE `plan_table` (`id` TEXT NOT NULL, " +
                                "`title` TEXT, " +
                                "`image_name` TEXT, " +
                                "`plan_days` INTEGER NOT NULL, " +
                                "`completed_days` INTEGER NOT NULL, " +
                                "`start_date` INTEGER NOT NULL, " +
                                "`finish_date` INTEGER NOT NULL, " +
                                "`collected` INTEGER NOT NULL, " +
                                "`lan` TEXT, " +
                                "`status` INTEGER NOT NULL, " +
                                "`need_delete` INTEGER NOT NULL, " +
                                "`sync` INTEGER NOT NULL, " +
                                "PRIMARY KEY(`id`))"
                        )
                        e.b(
                            database,
                            "CREATE TABLE `plan_content` (`id` TEXT NOT NULL, " +
                                "`plan_id` TEXT, " +
                                "`title` TEXT, " +
                                "`day_num` INTEGER NOT NULL, " +
                                "`order_num` INTEGER NOT NULL, " +
                                "`type` INTEGER NOT NULL, " +
                                "`video_id` TEXT, " +
                                "`book_id` TEXT, " +
                                "`piece_id` TEXT, " +
                                "`status` INTEGER NOT NULL, " +
                                "`sync` INTEGER NOT NULL, " +
                                "PRIMARY KEY(`id`))"
                        )
                        // The column is added first so the update below has a user_id column to
                        // write into.
                        database.execSQL(
                            "alter table plan_reminder add column user_id text"
                        )
                        // The id from AppUtils.getUserId() is bound as a parameter. One statement
                        // gives every reminder lacking a user id the current one.
                        database.execSQL(
                            "update plan_reminder set user_id=? where user_id is null",
                            arrayOf<Any?>(AppUtils.getUserId())
                        )
                        e.b(
                            database,
                            "CREATE TABLE `plan_reminder` (`id` TEXT NOT NULL, " +
                                "`alarm_id` INTEGER NOT NULL, " +
                                "`plan_id` TEXT, " +
                                "`time` TEXT, " +
                                "`is_on` INTEGER NOT NULL, " +
                                "`is_repeated` INTEGER NOT NULL, " +
                                "`label` TEXT, " +
                                "`week_array` TEXT, " +
                                "`user_id` TEXT, " +
                                "PRIMARY KEY(`id`))"
                        )
                        // Posted after all of this step's SQL, so subscribers hear of it only once
                        // the migration body has run without throwing.
                        EventBus.getDefault().post(PlanResetEvent())
                    }
                }
            ).allowMainThreadQueries().build()
    }
}
