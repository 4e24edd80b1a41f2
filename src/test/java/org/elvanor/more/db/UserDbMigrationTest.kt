package org.elvanor.more.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner

/** An installed version-9 user.db opened by the updated app: the account and its sync choice carry over. */
@RunWith(AppTestRunner::class)
class UserDbMigrationTest {

    @Test
    fun version9UserDbUpgradesKeepingUserMessagesAndSyncChoice() {
        val app = version9UserDb {
            execSQL("INSERT INTO user (id, user_id, account_type, client_id, status, recovery_email) VALUES (7, 'old-user', 2, 'c-9', 1, 'r@x.org')")
            execSQL("INSERT INTO user_message VALUES (1, 'old-user', 't', 'm', 0, '2020', 'zh', 0), (2, 'old-user', 't', 'm', 0, '2020', 'ko', 1)")
            execSQL("INSERT INTO user_privacy VALUES ('old-user', 1)")
        }

        val db = UserDb.getUserDb(app)
        val user = db.userDao().getCurrentUser()!!
        assertEquals(listOf("old-user", "c-9", "r@x.org"), listOf(user.userId, user.clientId, user.recoveryEmail))
        assertEquals(listOf(1, 2, 1), listOf(user.id, user.accountType, user.status))
        assertEquals(1, db.userAllowSyncDao().getAllowSync("old-user"))
        db.openHelper.readableDatabase.query("SELECT lan FROM user_message ORDER BY id").use { c ->
            assertEquals(listOf("cn", "kr"), generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList())
        }
    }

    @Test
    fun version9UserMessagesWithNoStatusAreKept() {
        val app = version9UserDb {
            // a message stored before it was read or not: its status was never set
            execSQL("INSERT INTO user_message VALUES (1, 'old-user', 't', 'm', 0, '2020', 'en', NULL), (2, 'old-user', 't', 'm', 0, '2020', 'en', 1)")
        }

        UserDb.getUserDb(app).openHelper.readableDatabase.query("SELECT id, status FROM user_message ORDER BY id").use { c ->
            assertEquals(listOf("1:0", "2:1"), generateSequence { if (c.moveToNext()) "${c.getInt(0)}:${c.getInt(1)}" else null }.toList())
        }
    }

    /** Writes an installed version-9 user.db holding [rows], for the app to open and upgrade. */
    private fun version9UserDb(rows: SQLiteDatabase.() -> Unit): Application {
        val app = RuntimeEnvironment.getApplication()
        // the process-wide instance of another test would hide the file below
        UserDb::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val file = app.getDatabasePath("user.db").apply { parentFile!!.mkdirs(); delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, first_name TEXT, last_name TEXT, pwd TEXT, insider TEXT, avatar TEXT, signature TEXT, account_type INTEGER NOT NULL, client_id TEXT, status INTEGER NOT NULL, country TEXT, user_url TEXT, user_signature TEXT, recovery_email TEXT)")
            execSQL("CREATE TABLE user_message (id INTEGER NOT NULL PRIMARY KEY, user_id TEXT, title TEXT, message TEXT, type INTEGER NOT NULL, time TEXT, lan TEXT, status int)")
            execSQL("CREATE TABLE user_privacy(user_id varchar(50) UNIQUE,allow_sync int)")
            rows()
            version = 9
            close()
        }
        return app
    }
}
