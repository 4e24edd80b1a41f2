@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

// Library values as the app's merged helpers read them: the database a framework wrapper holds, a
// class id's fully qualified name.
package app.billing

import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName

val FrameworkSQLiteDatabase.a: SQLiteDatabase
    get() = FrameworkSQLiteDatabase::class.java.getDeclaredField("delegate").apply { isAccessible = true }.get(this) as SQLiteDatabase

fun ClassId.asSingleQualifiedName(): FqName = asSingleFqName()
