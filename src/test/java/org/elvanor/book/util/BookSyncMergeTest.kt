package org.elvanor.book.util

import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.api.model.SyncBookDelete
import org.elvanor.arch.dao.BookDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner

/** The book sync's reply merged into the reader's database: duplicates dropped, the server's deletes applied last. */
@RunWith(AppTestRunner::class)
class BookSyncMergeTest {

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
}
