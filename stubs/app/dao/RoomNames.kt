// Room members under the machine-made names the app's decompiled DAO copies (app.dao.Dispatcher,
// TaggedDispatcher) call: b asserts no suspending transaction, c begins, p marks successful and l ends a
// transaction; g acquires a query; m and i bind null and text.
package app.dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

internal fun RoomDatabase.b() = assertNotSuspendingTransaction()
internal fun RoomDatabase.c() = beginTransaction()
internal fun RoomDatabase.p() = setTransactionSuccessful()
internal fun RoomDatabase.l() = endTransaction()

internal fun RoomSQLiteQuery.Companion.g(argumentCount: Int, query: String): RoomSQLiteQuery = acquire(query, argumentCount)

internal fun RoomSQLiteQuery.m(index: Int) = bindNull(index)
internal fun RoomSQLiteQuery.i(index: Int, value: String) = bindString(index, value)
