package app.dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.api.model.PlanSyncModel
import org.elvanor.arch.dao.PlanDatabase

/**
 * Data access for the plans' day contents (plan_content) and the plan lists that sync reads from
 * plan_table. A row with sync set is waiting to be uploaded; plan status 3 marks a plan the user
 * deleted.
 */
class PlanDao(@JvmField val database: RoomDatabase) {
    private val planInserter = MultiEntityInsertionAdapter(database, 6)
    private val contentInserter = MultiEntityInsertionAdapter(database, 5)
    private val deleteByPlanStatement = StatusUpdateStatement(database, 16)
    private val setCompletedStatement = StatusUpdateStatement(database, 17)
    private val deleteAllStatement = StatusUpdateStatement(database, 19)

    /** The contents of plan [planId], by day and order. */
    fun findByPlanId(planId: String): List<PlanContentEntity> = getContentsByPlanId(planId)

    fun getContentsByPlanId(planId: String): List<PlanContentEntity> =
        queryContents("select * from plan_content where plan_id = ? order by day_num, order_num", planId)

    /** Contents changed on this device and not uploaded yet. */
    val shouldSyncLocalPlanContents: List<PlanContentEntity>
        get() = queryContents("select * from plan_content where sync = 1")

    fun getCollectedPlan(): List<PlanEntity> = queryPlans("select * from plan_table where collected = 1")

    fun getPlansToUpload(): List<PlanEntity> = queryPlans("select * from plan_table where sync = 1")

    fun insertAll(contents: List<*>) {
        inTransaction { contentInserter.insert(contents) }
    }

    fun insertPlans(plans: List<*>) {
        inTransaction { planInserter.insert(plans) }
    }

    /** Writes the plans and contents the server sent; they count as synced. */
    fun syncPlan(model: PlanSyncModel) {
        val result = model.result ?: return
        result.plan?.let { plans ->
            plans.forEach { it.isSync = false }
            insertPlans(plans)
        }
        result.planContent?.let { contents ->
            contents.forEach { it.isSync = false }
            insertAll(contents)
        }
    }

    /** Drops the plans the user deleted once the server knows of it. */
    fun deleteUnusedPlan() {
        database.assertNotSuspendingTransaction()
        val statement = database.compileStatement("delete from plan_table where status = ? and sync = 0")
        try {
            statement.bindLong(1, 3)
            inTransaction { statement.executeUpdateDelete() }
        } finally {
            statement.close()
        }
    }

    fun updatePlan(planId: String, title: String, image: String, planDays: Int, collected: Boolean) =
        PlanDatabase.instance.planContentDao.updatePlan(planId, title, image, planDays, collected)

    /** Marks one content of a plan done or not done, to be uploaded. */
    fun updateCompleted(planId: String, contentId: String, completed: Boolean) {
        val statement = setCompletedStatement.acquire()
        statement.bindLong(1, if (completed) 1 else 0)
        statement.bindString(2, contentId)
        statement.bindString(3, planId)
        execute(setCompletedStatement, statement)
    }

    fun deleteByPlanId(planId: String) {
        val statement = deleteByPlanStatement.acquire()
        statement.bindString(1, planId)
        execute(deleteByPlanStatement, statement)
    }

    /** The same delete, in the form the app's merged runnable calls it. */
    fun deleteById(planId: String) = deleteByPlanId(planId)

    fun deleteAll() {
        execute(deleteAllStatement, deleteAllStatement.acquire())
    }

    /** "Clear plans" (a log-out, settings' "clear app data"): the readings and the plans themselves. */
    fun clear() {
        deleteAll()
        PlanDatabase.instance.planContentDao.deleteAll()
    }

    private fun execute(shared: StatusUpdateStatement, statement: androidx.sqlite.db.SupportSQLiteStatement) {
        database.assertNotSuspendingTransaction()
        try {
            inTransaction { statement.executeUpdateDelete() }
        } finally {
            shared.release(statement)
        }
    }

    private inline fun inTransaction(block: () -> Unit) {
        database.beginTransaction()
        try {
            block()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    private fun queryContents(sql: String, vararg args: String): List<PlanContentEntity> {
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg -> query.bindString(i + 1, arg) }
        database.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(database, query, false, null)
        try {
            val id = getColumnIndexOrThrow(cursor, "id")
            val planId = getColumnIndexOrThrow(cursor, "plan_id")
            val title = getColumnIndexOrThrow(cursor, "title")
            val dayNum = getColumnIndexOrThrow(cursor, "day_num")
            val orderNum = getColumnIndexOrThrow(cursor, "order_num")
            val type = getColumnIndexOrThrow(cursor, "type")
            val videoId = getColumnIndexOrThrow(cursor, "video_id")
            val bookId = getColumnIndexOrThrow(cursor, "book_id")
            val pieceId = getColumnIndexOrThrow(cursor, "piece_id")
            val status = getColumnIndexOrThrow(cursor, "status")
            val sync = getColumnIndexOrThrow(cursor, "sync")
            val list = ArrayList<PlanContentEntity>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(PlanContentEntity().apply {
                    this.id = cursor.getString(id)
                    this.planId = cursor.getString(planId)
                    this.title = cursor.getString(title)
                    this.dayNum = cursor.getInt(dayNum)
                    this.orderNum = cursor.getInt(orderNum)
                    this.type = cursor.getInt(type)
                    this.videoId = cursor.getString(videoId)
                    this.bookId = cursor.getString(bookId)
                    this.pieceId = cursor.getString(pieceId)
                    this.status = cursor.getInt(status)
                    this.isSync = cursor.getInt(sync) != 0
                })
            }
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }

    private fun queryPlans(sql: String): List<PlanEntity> {
        val query = RoomSQLiteQuery.acquire(sql, 0)
        database.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(database, query, false, null)
        try {
            val id = getColumnIndexOrThrow(cursor, "id")
            val title = getColumnIndexOrThrow(cursor, "title")
            val imageName = getColumnIndexOrThrow(cursor, "image_name")
            val planDays = getColumnIndexOrThrow(cursor, "plan_days")
            val completedDays = getColumnIndexOrThrow(cursor, "completed_days")
            val startDate = getColumnIndexOrThrow(cursor, "start_date")
            val finishDate = getColumnIndexOrThrow(cursor, "finish_date")
            val collected = getColumnIndexOrThrow(cursor, "collected")
            val lan = getColumnIndexOrThrow(cursor, "lan")
            val status = getColumnIndexOrThrow(cursor, "status")
            val needDelete = getColumnIndexOrThrow(cursor, "need_delete")
            val sync = getColumnIndexOrThrow(cursor, "sync")
            val list = ArrayList<PlanEntity>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(PlanEntity(cursor.getString(id)).apply {
                    this.title = cursor.getString(title)
                    this.imageName = cursor.getString(imageName)
                    this.planDays = cursor.getInt(planDays)
                    this.completedDays = cursor.getInt(completedDays)
                    this.startDate = cursor.getLong(startDate)
                    this.finishDate = cursor.getLong(finishDate)
                    setCollected(cursor.getInt(collected))
                    this.lan = cursor.getString(lan)
                    this.status = cursor.getInt(status)
                    this.isNeedDelete = cursor.getInt(needDelete) != 0
                    this.isSync = cursor.getInt(sync) != 0
                })
            }
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }
}
