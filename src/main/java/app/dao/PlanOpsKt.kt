/*
 * Extension functions on PlanDaoImpl that create, update and delete plan rows and their day
 * content, marking what they write for sync. updatePlan and createPlan write through insert and
 * the plan database's planDao, then publish a PlanEventMessage through a LiveData so observers see
 * the collected state. deletePlan runs a shared update statement in a transaction before removing
 * the plan's rows and reminders. Status 1 is what createPlan writes and what isPlanInProgress
 * checks.
 */
package app.dao

import androidx.lifecycle.MutableLiveData
import androidx.sqlite.db.SupportSQLiteStatement
import event.PlanEventMessage
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.dao.PlanDatabase_Impl
import org.elvanor.arch.util.AppUtils
import app.download.db.FileDownloadDatabase
import app.converter.MultiTypeWrapper

/**
 * An existing row keeps its stored title, image and day count and only changes its collected flag;
 * the arguments build a new row only when findById finds nothing.
 */
fun PlanDaoImpl.updatePlan(planId: String, title: String, image: String, planDays: Int, collected: Boolean) {
    var planEntity = findById(planId)
    if (planEntity != null) {
        planEntity.setCollected(collected)
        // A row already flagged for deletion keeps its sync flag as it was.
        if (!planEntity.isNeedDelete){
            planEntity.isSync = true
        }
        insert(planEntity)
    } else {
        planEntity = PlanEntity(planId, title, image, planDays)
        planEntity.lang = AppUtils.getLanguage()
        planEntity.setCollected(collected)
        planEntity.isSync = true
        insert(planEntity)
    }
    // When logged out, un-collecting deletes the plan's rows right after they were written; when
    // logged in, the row stays with collected false.
    if (!AppUtils.isLoggedIn()) {
        if (!collected) { //不等于收藏时即取消收藏
            PlanDatabase.instance.planDao.deleteByPlanId(planId)
        }
    }
    (FileDownloadDatabase.getSharedInstance()!!.delegate as MutableLiveData<PlanEventMessage>).setValue(PlanEventMessage(planId, collected))
}

/**
 * Gives false both when no plan has this id and when its status is anything but 1.
 */
fun PlanDaoImpl.isPlanInProgress(planId: String) = findById(planId)?.run {
    status == 1
} ?: false

// The plain-call form some callers use.
@JvmName("isPlanInProgressOf")
fun isPlanInProgress(dao: PlanDaoImpl, planId: String) = dao.isPlanInProgress(planId)

/**
 * Each element of finalArray must be a List of PlanContentEntity, one per day, so three lists give
 * planDays 3 and three insertAll calls; any other element type throws ClassCastException.
 */
fun PlanDaoImpl.createPlan(planId: String, title: String, image: String, collected: Boolean, finalArray: ArrayList<*>) {
    val planEntity = PlanEntity(planId, title, image, finalArray.size)
    planEntity.startDate = System.currentTimeMillis()
    planEntity.lang = AppUtils.getLanguage()
    planEntity.setCollected(collected)
    planEntity.status = 1
    planEntity.completedDays = 0
    planEntity.planDays = finalArray.size
    planEntity.isSync = true
    insert(planEntity)
    for (item in finalArray) {
        for (contentEntity in item as List<PlanContentEntity>) {
            contentEntity.isSync = true
        }
        PlanDatabase.instance.planDao.insertAll(item as List<*>)
    }
    (MultiTypeWrapper.instance().value as MutableLiveData<PlanEventMessage>).setValue(PlanEventMessage(planId, false))
}

fun PlanDaoImpl.deletePlan(planId: String) {
    val db: androidx.room.RoomDatabase = __db as PlanDatabase_Impl
    db.assertNotSuspendingTransaction()
    val sharedStatement: androidx.room.SharedSQLiteStatement = clearStatement as StatusUpdateStatement
    val statement: SupportSQLiteStatement = sharedStatement.acquire()
    // Binds 1, 3 and the plan id to the statement's three parameters.
    statement.bindLong(1, 1)
    statement.bindLong(2, 3)
    statement.bindString(3, planId)
    // The outer finally always returns the statement through release, even when the update throws,
    // so the shared statement can be reused.
    try {
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached and rolls back
            // otherwise.
            db.endTransaction()
        }
    } finally {
        sharedStatement.release(statement)
    }
    // Runs after the transaction: deletes the plan's rows by id and removes its reminders for the
    // current user id.
    PlanDatabase.instance.run {
        planDao.deleteByPlanId(planId)
        com.bumptech.glide.AppUtils.deleteRemindersByPlan(planReminderDao, planId, AppUtils.getUserId())
    }
}
