package org.elvanor.book.util

import android.view.View
import android.widget.EditText
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.api.model.SyncBookDelete
import org.elvanor.arch.api.model.User
import org.elvanor.arch.dao.BookDatabase
import dbext.findNotes
import org.elvanor.book.EditNoteActivity
import org.elvanor.book.R
import org.elvanor.book.awaitThat
import org.elvanor.book.openBookTab
import org.elvanor.book.openServersChapter
import org.elvanor.book.selectOnPage
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The book sync: the server's reply merged into the reader's database (duplicates dropped, the server's deletes applied last); a signed-in user's bookmarks and notes kept on the stand-in and given back. */
@RunWith(AppTestRunner::class)
class BookSyncMergeTest {

    @After
    fun signOutAndForgetTheBookcase() {
        UserContext.logout()
        org.elvanor.book.BookCaseFragment.cachedModel = null
    }

    @Test
    fun serverBookmarksAndLabelsMergeWithoutDuplicatesAndDeletesWin() {
        val db = BookDatabase.instance
        db.bookmarkDao.clear(); db.labelDao.delete(db.labelDao.getUndeletedLabels()) // rows earlier tests left
        db.bookmarkDao.insertAll(listOf(Bookmark("b1", "p1", 10, date = "2024-01-01", flag = "L1")))
        db.labelDao.insertAll(listOf(Label("L1", "Faith", "en")))

        SyncManager.mergeSyncData(
            listOf(Bookmark("b1", "p1", 10, date = "2024-02-01", flag = "S1"),
                Bookmark("b2", "p2", 5, date = "2024-03-01", flag = "S2"),
                Bookmark("b3", "p3", 1, date = "2024-04-01", flag = "S3")),
            null,
            listOf(Label("S1", "Faith", "en"), Label("S2", "Hope", "en"), Label("S3", "Faith", "fr")),
            null,
            listOf(SyncBookDelete("S3", "bookMark"), SyncBookDelete("S2", "label"), SyncBookDelete("S2", "bookNote"))
        )

        // the same place marked twice keeps the newest mark; S2 stays, since its delete names notes
        assertEquals(listOf("S2", "S1"), db.bookmarkDao.getBookmarks().map { it.flag })
        val labels = db.labelDao.getUndeletedLabels().map { it.name + "-" + it.lang }
        assertEquals(listOf("Faith-en", "Faith-fr"), labels.sorted())
    }

    @Test
    fun aSignedInUsersBookmarksAndNotesComeBackAfterTheAppsDataIsClearedAndSyncedAgain() {
        UserContext.saveUser(User(userId = "u-book-sync@example.org", status = 1, accountType = 0))
        UserRepository.allowSync = true
        val db = BookDatabase.instance
        // A bookmark and a written note in a chapter of the stand-in's book.
        val (reader, page) = openServersChapter("en-103", "10302", "The Storm")
        reader.findViewById<View>(R.id.fl_bookmark).performClick()
        selectOnPage(page, "the waves broke").findViewById<View>(R.id.iv_edit_note).performClick()
        val edit = Robolectric.buildActivity(EditNoteActivity::class.java, shadowOf(reader.application).nextStartedActivity).setup().get()
        edit.findViewById<EditText>(R.id.et_user_note).setText("a hard night")
        edit.findViewById<View>(R.id.btn_save).performClick()
        val kept = { db.bookmarkDao().getBookmarks().filter { it.bookId == "en-103" }.map { it.pieceId to it.position } to
            db.noteDao().findNotes("en-103", "10302").map { it.content to it.userNote } }
        val made = kept()
        assertEquals(listOf("the waves broke" to "a hard night"), made.second)

        // The main screen, opened signed in, sends them: they are then marked as synced.
        openBookTab()
        awaitThat { db.bookmarkDao().getBookmarks().filter { it.bookId == "en-103" }.all { it.status == 0 } }

        // The app's data cleared as the system clears it (the book database and the sync's place), then a sync asked for.
        db.clearAllTables()
        reader.application.getSharedPreferences("sync_manager", 0).edit().clear().commit()
        assertTrue(kept().first.isEmpty())
        openBookTab().onConfirmed()
        awaitThat { kept() == made }
        assertEquals(made, kept())
    }
}
