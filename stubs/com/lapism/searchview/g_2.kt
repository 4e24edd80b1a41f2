// SQLite open helpers merged under one name; mode 1 (the only one called) is FileDownloader's
// own database ("filedownloader.db", version 4), handed on to the served library's helper.
package com.lapism.searchview

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.liulishuo.filedownloader.database.SqliteDatabaseOpenHelper

class g_2(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
    private val mode: Int
) : SqliteDatabaseOpenHelper(context)
