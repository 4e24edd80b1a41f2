package com.google.firebase.messaging

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.dao.LabelRepo
import app.dao.NoteLabelRepository
import app.dao.NoteRepo
import app.dao.PlanDaoImpl
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.api.model.NoteLabel

/**
 * The app's Room live-query callables merged into one class: mode selects what the rows of query
 * become (2 labels, 3 notes, 4 note labels, 5 plans, 10 a count). The query is kept for every
 * re-run and released when this callable is collected, as Room's own callables do. Mode 8 is the
 * crash-report step after a data-collection change: no reports are kept, so nothing is sent.
 */
class d_2(private val mode: Int, private val dao: Any?, private val query: Any?) : Callable<Any?> {

    override fun call(): Any? {
        if (mode == 8) return Tasks.forResult<Void>(null)
        val database = when (dao) {
            is NoteRepo -> dao.database
            is LabelRepo -> dao.database
            is NoteLabelRepository -> dao.database
            is PlanDaoImpl -> dao.__db
            else -> dao?.javaClass?.getField("database")?.get(dao)
        } as RoomDatabase
        val cursor = database.query(query as RoomSQLiteQuery)
        try {
            if (mode == 10) return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else 0
            val rows = ArrayList<Any>(cursor.count)
            while (cursor.moveToNext()) {
                rows.add(
                    when (mode) {
                        2 -> Label(cursor.text("flag"), cursor.text("name"), cursor.text("lang"), cursor.int("status"))
                        3 -> Note(
                            cursor.text("book_id"), cursor.text("piece_id"), cursor.int("offset_start"),
                            cursor.int("offset_end"), cursor.text("book_name"), cursor.text("title"),
                            cursor.text("content"), cursor.text("date"), cursor.text("user_note"),
                            cursor.text("color"), cursor.text("flag"), cursor.int("status")
                        )
                        4 -> NoteLabel(
                            cursor.text("note_flag"), cursor.text("label_flag"), cursor.text("lang"),
                            cursor.text("flag"), cursor.int("status")
                        )
                        else -> PlanEntity().apply {
                            id = cursor.textOrNull("id")
                            title = cursor.textOrNull("title")
                            imageName = cursor.textOrNull("image_name")
                            planDays = cursor.int("plan_days")
                            completedDays = cursor.int("completed_days")
                            startDate = cursor.getLong(cursor.getColumnIndexOrThrow("start_date"))
                            finishDate = cursor.getLong(cursor.getColumnIndexOrThrow("finish_date"))
                            setCollected(cursor.int("collected"))
                            lan = cursor.textOrNull("lan")
                            status = cursor.int("status")
                            setNeedDelete(cursor.int("need_delete") != 0)
                            setSync(cursor.int("sync") != 0)
                        }
                    }
                )
            }
            return rows
        } finally {
            cursor.close()
        }
    }

    protected fun finalize() {
        (query as? RoomSQLiteQuery)?.release()
    }

    private fun Cursor.textOrNull(column: String): String? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

    private fun Cursor.text(column: String): String = textOrNull(column) ?: ""

    private fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
}
