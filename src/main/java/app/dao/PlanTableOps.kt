package app.dao

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.dao.PlanDatabase

// The plan_table calls that the plan screens, sync and logout make on PlanDaoImpl, over the
// statements it prepares: resetStatement sets a start date, countStatement clears the sync flags,
// extraStatement empties the table.

/** Plans changed on this device and not uploaded yet. */
@Suppress("UNCHECKED_CAST")
fun PlanDaoImpl.getUnsynced(): List<PlanEntity> = findSyncedPlans() as List<PlanEntity>

/** The plans that logout keeps for the next login: those not uploaded yet. */
fun PlanDaoImpl.uploadLocalPlan(): List<PlanEntity> = getUnsynced()

/** Every plan counts as uploaded again. */
fun PlanDaoImpl.markLocalDataOutOfSync() = execute(countStatement) {}

fun PlanDaoImpl.deleteAll() = execute(extraStatement) {}

fun PlanDaoImpl.setPlanStartTime(planId: String, startTime: Long) = execute(resetStatement) {
    bindLong(1, startTime)
    bindString(2, planId)
}

/** Rows are written whole; an existing id is replaced. */
fun PlanDaoImpl.update(plan: PlanEntity) = insert(plan)

fun PlanDaoImpl.getById(planId: String): PlanEntity? = findById(planId)

/** The day contents of a plan, as they go to the server. */
fun PlanDaoImpl.syncedContent(planId: String): List<PlanContentEntity> =
    PlanDatabase.instance.planDao.getContentsByPlanId(planId)

fun PlanDaoImpl.insertContents(contents: List<*>) = PlanDatabase.instance.planDao.insertAll(contents)

private inline fun PlanDaoImpl.execute(shared: Any?, bind: SupportSQLiteStatement.() -> Unit) {
    val db = __db as RoomDatabase
    db.assertNotSuspendingTransaction()
    val statement = shared as StatusUpdateStatement
    val stmt = statement.acquire()
    try {
        stmt.bind()
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    } finally {
        statement.release(stmt)
    }
}
