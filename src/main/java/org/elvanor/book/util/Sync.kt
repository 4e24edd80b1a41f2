/*
 * Keeps the local book records (bookmarks, notes, labels and note-label links) in step with the
 * server in both directions. requestUploadBook gathers rows pending upload, encrypts their text
 * fields on copies, and puts each list into a form map as encoded JSON. On success it stores the
 * returned version token and hands off to onUploadFinished, which may clear all four tables.
 * requestSyncBook downloads page 1, fetches any further pages in parallel into shared lists, then
 * merges them through removeDuplicateRecords and saves the sync version. Both paths share
 * file-level jobs and timestamps that allow one call per six minutes and let a logout cancel a
 * running job first.
 */
package org.elvanor.book.util

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PreferencesDelegate
import common.UserUtils
import common.request
import common.requestNoResult
import crypto.SecureText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.elvanor.arch.api.AppClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.BookSyncModel
import org.elvanor.arch.api.model.BookUploadModel
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.api.model.Flag
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.api.model.NoteLabel
import org.elvanor.arch.api.model.SyncBookDelete
import org.elvanor.arch.api.model.UploadBookDelete
import org.elvanor.arch.dao.BookDatabase
import security.SecurityUtils
import ui.activity

/**
 * Holds the first-page download only; later pages are started without storing their jobs, so
 * isActive checks and cancel() see just page 1.
 */
private var syncBookJob: Job? = null
/**
 * Assigned only when requestUploadBook actually sends a request; a guest or an empty change set
 * leaves the previous value in place.
 */
private var uploadBookJob: Job? = null

/**
 * Runs after a successful or abandoned upload. With isLogout true it only calls onSuccess.
 * Otherwise it deletes every row of the four tables and calls notifyChanged on each DAO before
 * calling onSuccess.
 */
private fun onUploadFinished(isLogout: Boolean, onSuccess: (() -> Unit)?) {
    if (isLogout) {
        onSuccess?.invoke()
    } else {
        BookDatabase.instance.bookmarkDao().run {
            deleteAll()
            notifyChanged()
        }

        BookDatabase.instance.noteDao().run {
            deleteAll()
            notifyChanged()
        }

        BookDatabase.instance.labelDao().run {
            deleteAll()
            notifyChanged()
        }

        BookDatabase.instance.noteLabelDao().run {
            deleteAll()
            notifyChanged()
        }

        onSuccess?.invoke()
    }
}

/**
 * Merges downloaded rows into the local tables, then removes copies and server-side deletions.
 * Each non-empty list is inserted with insertAll and the whole table is read back. Rows whose
 * natural key was already seen are deleted in a transaction. A null or empty list skips that table
 * entirely. allDelete must be non-null, since it is dereferenced with !! further down.
 */
private fun removeDuplicateRecords(
    allBookmark: MutableList<Bookmark>?,
    allBookNote: MutableList<Note>?,
    allBookLabel: MutableList<Label>?,
    allNoteLabel: MutableList<NoteLabel>?,
    allDelete: MutableList<SyncBookDelete>?
) {
    if (!allNoteLabel.isNullOrEmpty()) {
        val dao = BookDatabase.instance.noteLabelDao()
        dao.insertAll(allNoteLabel)
        val keys = mutableListOf<String>()
        val duplicates = mutableListOf<NoteLabel>()
        // Sorting by flag makes the surviving row predictable: two links with noteFlag a and
        // labelFlag b both map to key a-b, so the one with the smaller flag is kept and the other
        // goes to duplicates.
        dao.getAll().sortedBy { it.flag }.forEach {
            val key = it.noteFlag + "-" + it.labelFlag
            if (keys.contains(key)) {
                duplicates.add(it)
            } else {
                keys.add(key)
            }
        }

        BookDatabase.instance.runInTransaction {
            dao.delete(duplicates)
        }
    }

    if (!allBookLabel.isNullOrEmpty()) {
        val dao = BookDatabase.instance.labelDao()
        dao.insertAll(allBookLabel)
        val keys = mutableListOf<String>()
        val duplicates = mutableListOf<Label>()
        // There is no sort here, so whichever label getAll returns first for a name and lang pair
        // survives. For example, two labels named Work with lang en both give key Work-en, and the
        // second one is deleted.
        dao.getAll().forEach {
            val key = it.name + "-" + it.lang
            if (keys.contains(key)) {
                duplicates.add(it)
            } else {
                keys.add(key)
            }
        }

        BookDatabase.instance.runInTransaction {
            dao.delete(duplicates)
        }
    }

    if (!allBookNote.isNullOrEmpty()) {
        val dao = BookDatabase.instance.noteDao()
        dao.insertAll(allBookNote)
        val keys = mutableListOf<String>()
        val duplicates = mutableListOf<Note>()
        dao.getAll().forEach {
            // Notes count as the same when book, piece and both offsets match, for example key
            // 12,3,40,55; the note text is not part of the key.
            val key = it.bookId + "," + it.pieceId + "," + it.offsetStart + "," + it.offsetEnd
            if (keys.contains(key)) {
                duplicates.add(it)
            } else {
                keys.add(key)
            }
        }

        BookDatabase.instance.runInTransaction {
            dao.delete(duplicates)
        }
    }

    if (!allBookmark.isNullOrEmpty()) {
        val dao = BookDatabase.instance.bookmarkDao()
        dao.insertAll(allBookmark)
        val keys = mutableListOf<String>()
        val duplicates = mutableListOf<Bookmark>()
        dao.getAll().forEach {
            // Bookmarks match on book, piece and position only.
            val key = it.bookId + "," + it.pieceId + "," + it.position
            if (keys.contains(key)) {
                duplicates.add(it)
            } else {
                keys.add(key)
            }
        }

        BookDatabase.instance.runInTransaction {
            dao.delete(duplicates)
        }
    }

    // Deletion entries are routed by their type string; entries with any other type match none of
    // these four filters and are ignored.
    BookDatabase.instance.labelDao().deleteByFlags(allDelete!!.filter {
        it.type == "label"
    }.map {
        Flag(it.flag)
    })

    BookDatabase.instance.noteLabelDao().deleteByFlags(allDelete.filter {
        it.type == "noteLabel"
    }.map {
        Flag(it.flag)
    })

    BookDatabase.instance.bookmarkDao().deleteByFlags(allDelete.filter {
        it.type == "bookMark"
    }.map {
        Flag(it.flag)
    })

    BookDatabase.instance.noteDao().deleteByFlags(allDelete.filter {
        it.type == "bookNote"
    }.map {
        Flag(it.flag)
    })
}

/**
 * Uploads pending local changes and reports the outcome through the callbacks. Guests and an empty
 * change set succeed at once without a request. logout is passed through to onUploadFinished and
 * decides whether the tables are cleared.
 */
fun requestUploadBook(logout: Boolean, onSuccess: (() -> Unit)?, onFailed: (() -> Unit)?) {
    if (UserUtils.isGuest()) {
        onSuccess?.invoke()
        return
    }

    // Both values are read and written through PreferencesDelegate. uploadFailCnt counts
    // consecutive -1 errors across calls, and versionToken uses the same key that requestSyncBook
    // sends to the server.
    var uploadFailCnt by PreferencesDelegate("uploadFailCnt", 0, "Book")
    var versionToken by PreferencesDelegate("book_version_token", -1, "sync_manager")
    val bookmark = mutableListOf<Bookmark>()
    val note = mutableListOf<Note>()
    val label = mutableListOf<Label>()
    val noteLabel = mutableListOf<NoteLabel>()
    val bookmarkDelete = mutableListOf<UploadBookDelete>()
    val bookNoteDelete = mutableListOf<UploadBookDelete>()
    val bookLabelDelete = mutableListOf<UploadBookDelete>()
    val bookNoteLabelDelete = mutableListOf<UploadBookDelete>()
    // Rows with status 2 are sent only as their flag in a delete list. Other rows are deep-cloned,
    // so the encrypted title, bookName and content go into the copy while the DAO entity keeps its
    // own values.
    BookDatabase.instance.bookmarkDao().getAllForUpload().forEach {
        if (it.status == 2) {
            bookmarkDelete.add(UploadBookDelete(it.flag))
        } else {
            val temp = CloneUtils.deepClone(it, Bookmark::class.java)
            temp.title = SecureText.encrypt(Utils.getApp(), it.title)
            temp.bookName = SecureText.encrypt(Utils.getApp(), it.bookName)
            temp.content = SecureText.encrypt(Utils.getApp(), it.content)
            bookmark.add(temp)
        }
    }

    BookDatabase.instance.noteDao().getAllForUpload().forEach {
        // Notes with a null or empty userNote are skipped entirely, for both upload and delete.
        if (!it.userNote.isNullOrEmpty()) {
            if (it.status == 2) {
                bookNoteDelete.add(UploadBookDelete(it.flag))
            } else {
                val temp = CloneUtils.deepClone(it, Note::class.java)
                temp.title = SecureText.encrypt(Utils.getApp(), it.title)
                temp.bookName = SecureText.encrypt(Utils.getApp(), it.bookName)
                temp.content = SecureText.encrypt(Utils.getApp(), it.content)
                temp.userNote = SecureText.encrypt(Utils.getApp(), it.userNote)
                note.add(temp)
            }
        }
    }

    BookDatabase.instance.labelDao().getAllForUpload().forEach {
        if (it.status == 2) {
            bookLabelDelete.add(UploadBookDelete(it.flag))
        } else {
            val temp = CloneUtils.deepClone(it, Label::class.java)
            temp.name = SecureText.encrypt(Utils.getApp(), it.name)
            label.add(temp)
        }
    }

    // Note-label links have no text fields to encrypt, so they are added as they are, without
    // cloning.
    BookDatabase.instance.noteLabelDao().getAllForUpload().forEach {
        if (it.status == 2) {
            bookNoteLabelDelete.add(UploadBookDelete(it.flag))
        } else {
            noteLabel.add(it)
        }
    }

    // With nothing to send, it reports success without making a request or touching the tables.
    if (bookmark.isEmpty() && note.isEmpty() && label.isEmpty() && noteLabel.isEmpty()
        && bookmarkDelete.isEmpty() && bookNoteDelete.isEmpty() && bookLabelDelete.isEmpty()
        && bookNoteLabelDelete.isEmpty()) {
        onSuccess?.invoke()
        return
    }

    // Only non-empty lists become form fields, each as Gson JSON passed through
    // SecurityUtils.encode. The keys bookMark, bookNote, bookLabel and noteLabel match the
    // property names read from the download result.
    val builder = hashMapOf<String, String>()
    if (bookmark.size > 0) {
        builder["bookMark"] = SecurityUtils.encode(GsonUtils.toJson(bookmark))
    }

    if (note.size > 0) {
        builder["bookNote"] = SecurityUtils.encode(GsonUtils.toJson(note))
    }

    if (label.size > 0) {
        builder["bookLabel"] = SecurityUtils.encode(GsonUtils.toJson(label))
    }

    if (noteLabel.size > 0) {
        builder["noteLabel"] = SecurityUtils.encode(GsonUtils.toJson(noteLabel))
    }

    // Delete lists go under their own short keys and carry only flags.
    if (bookmarkDelete.size > 0) {
        builder["bmDel"] = SecurityUtils.encode(GsonUtils.toJson(bookmarkDelete))
    }

    if (bookNoteDelete.size > 0) {
        builder["bnDel"] = SecurityUtils.encode(GsonUtils.toJson(bookNoteDelete))
    }

    if (bookLabelDelete.size > 0) {
        builder["blDel"] = SecurityUtils.encode(GsonUtils.toJson(bookLabelDelete))
    }

    if (bookNoteLabelDelete.size > 0) {
        builder["nlDel"] = SecurityUtils.encode(GsonUtils.toJson(bookNoteLabelDelete))
    }

    uploadBookJob =
        request<BookUploadModel, BaseModel<BookUploadModel>> {
            scope {
                activity
            }

            block {
                AppClient.service.uploadUserBook(
                    builder,
                    SecurityUtils.sign(UserUtils.getToken())
                )
            }

            // A success resets the failure streak and stores the server's version token before
            // finishing.
            this.onSuccess = { result ->
                uploadFailCnt = 0
                versionToken = result.versionToken
                onUploadFinished(logout, onSuccess)
            }

            onError = onError@{ errorCode, _ ->
                // After three failures with code -1 the upload is treated as finished
                if (errorCode == -1) {
                    // Example: the stored count is 2 and another -1 arrives, so it becomes 3. The
                    // upload is then treated as done through onUploadFinished, and the count
                    // restarts at 0. An error with any other code leaves the count unchanged and
                    // calls onFailed.
                    uploadFailCnt = uploadFailCnt + 1
                    if (uploadFailCnt >= 3) {
                        onUploadFinished(logout, onSuccess)
                        uploadFailCnt = 0
                        return@onError
                    }
                }

                onFailed?.invoke()
            }
        }
}

/**
 * -1 means no download has started yet or a logout reset it; otherwise this holds the time the
 * last download started, in milliseconds.
 */
private var lastBookSyncTime = -1L

/**
 * Downloads book records at most once per six minutes. A logout cancels the running first-page job
 * and clears the timer so a download can start at once. Without a logout, a running job makes the
 * call a no-op.
 */
fun requestSyncBook(isLogout: Boolean) {
    if (isLogout) {
        syncBookJob?.cancel()
        lastBookSyncTime = -1L
    } else if (syncBookJob?.isActive == true) {
        return
    }

    if (!NetworkUtils.isConnected() || !UserUtils.isLogin() || !UserUtils.isSyncEnabled()) {
        return
    }

    // 1000 * 60 * 6 is 360000 ms. The timestamp is set before the request, so a failed download
    // still blocks retries for six minutes.
    if (lastBookSyncTime == -1L || System.currentTimeMillis() - lastBookSyncTime > 1000 * 60 * 6) {
        lastBookSyncTime = System.currentTimeMillis()
        val allBookmark = mutableListOf<Bookmark>()
        val allBookNote = mutableListOf<Note>()
        val allBookLabel = mutableListOf<Label>()
        val allNoteLabel = mutableListOf<NoteLabel>()
        val allDelete = mutableListOf<SyncBookDelete>()
        // bookSyncVer and versionToken are sent with every page request; the page number is the
        // last argument, which is 1 here.
        var bookSyncVer by PreferencesDelegate("book_ver", -1, "sync_manager")
        var versionToken by PreferencesDelegate("book_version_token", -1, "sync_manager")
        syncBookJob =
            requestNoResult<BookSyncModel, BookSyncModel> {
                scope {
                    activity
                }

                block {
                    AppClient.service.downloadUserBook(
                        SecurityUtils.sign(UserUtils.getToken()), bookSyncVer, versionToken, 1
                    )
                }

                onSuccess = { bookSyncModel ->
                    bookSyncModel.result?.let {
                        if (!it.bookMark.isNullOrEmpty()) {
                            allBookmark.addAll(
                                GsonUtils.fromJson(
                                    SecurityUtils.decode(it.bookMark!!),
                                    GsonUtils.getListType(Bookmark::class.java)
                                )
                            )
                        }

                        if (!it.bookNote.isNullOrEmpty()) {
                            allBookNote.addAll(
                                GsonUtils.fromJson(
                                    SecurityUtils.decode(it.bookNote!!),
                                    GsonUtils.getListType(Note::class.java)
                                )
                            )
                        }

                        if (!it.bookLabel.isNullOrEmpty()) {
                            allBookLabel.addAll(
                                GsonUtils.fromJson(
                                    SecurityUtils.decode(it.bookLabel!!),
                                    GsonUtils.getListType(Label::class.java)
                                )
                            )
                        }

                        if (!it.noteLabel.isNullOrEmpty()) {
                            allNoteLabel.addAll(
                                GsonUtils.fromJson(
                                    SecurityUtils.decode(it.noteLabel!!),
                                    GsonUtils.getListType(NoteLabel::class.java)
                                )
                            )
                        }

                        if (!it.delete.isNullOrEmpty()) {
                            allDelete.addAll(
                                GsonUtils.fromJson(
                                    SecurityUtils.decode(it.delete!!),
                                    GsonUtils.getListType(SyncBookDelete::class.java)
                                )
                            )
                        }

                        // With a single page the merge runs inside this callback and the sync
                        // version is saved; versionToken keeps its value.
                        if (it.totalPage <= 1) {
                            removeDuplicateRecords(allBookmark, allBookNote, allBookLabel, allNoteLabel, allDelete)
                            bookSyncVer = bookSyncModel.version
                        } else {
                            // pageCount is a shared file-level counter, so it is reset before the
                            // extra pages are requested. Every request captures the same five
                            // lists and appends to them.
                            pageCount = 0
                            for (i in 2..it.totalPage) {
                                requestNoResult<BookSyncModel, BookSyncModel> {
                                    scope {
                                        activity
                                    }

                                    block {
                                        AppClient.service.downloadUserBook(
                                            SecurityUtils.sign(UserUtils.getToken()), bookSyncVer, versionToken, i
                                        )
                                    }

                                    onSuccess = { result ->
                                        result.result?.let {
                                            // A reply is counted only when it has a result body.
                                            pageCount++

                                            if (!it.bookMark.isNullOrEmpty()) {
                                                allBookmark.addAll(
                                                    GsonUtils.fromJson(
                                                        SecurityUtils.decode(it.bookMark!!),
                                                        GsonUtils.getListType(Bookmark::class.java)
                                                    )
                                                )
                                            }

                                            if (!it.bookNote.isNullOrEmpty()) {
                                                allBookNote.addAll(
                                                    GsonUtils.fromJson(
                                                        SecurityUtils.decode(it.bookNote!!),
                                                        GsonUtils.getListType(Note::class.java)
                                                    )
                                                )
                                            }

                                            if (!it.bookLabel.isNullOrEmpty()) {
                                                allBookLabel.addAll(
                                                    GsonUtils.fromJson(
                                                        SecurityUtils.decode(it.bookLabel!!),
                                                        GsonUtils.getListType(Label::class.java)
                                                    )
                                                )
                                            }

                                            if (!it.noteLabel.isNullOrEmpty()) {
                                                allNoteLabel.addAll(
                                                    GsonUtils.fromJson(
                                                        SecurityUtils.decode(it.noteLabel!!),
                                                        GsonUtils.getListType(NoteLabel::class.java)
                                                    )
                                                )
                                            }

                                            if (!it.delete.isNullOrEmpty()) {
                                                allDelete.addAll(
                                                    GsonUtils.fromJson(
                                                        SecurityUtils.decode(it.delete!!),
                                                        GsonUtils.getListType(SyncBookDelete::class.java)
                                                    )
                                                )
                                            }
                                        }

                                        // Pages 2..totalPage are loaded in parallel; store once all of them arrived
                                        if (pageCount >= it.totalPage - 1) {
                                            // Here it still refers to the page-1 result, so
                                            // totalPage comes from page 1. Example: with totalPage
                                            // 4, pages 2 to 4 are requested. After the third
                                            // counted reply pageCount is 3, which is at least 4 -
                                            // 1, so the merge runs on the IO dispatcher, saves
                                            // page 1's version and resets versionToken to -1.
                                            GlobalScope.launch(Dispatchers.IO) {
                                                removeDuplicateRecords(allBookmark, allBookNote, allBookLabel, allNoteLabel, allDelete)
                                                bookSyncVer = bookSyncModel.version
                                                versionToken = -1
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }
}

/**
 * Number of counted replies among pages 2..totalPage of the current download.
 */
private var pageCount = 0
/**
 * Plays the same role as lastBookSyncTime for uploads, with the same six-minute window.
 */
private var lastBookUploadTime = -1L
/**
 * Throttled upload trigger. It always calls requestUploadBook with logout false, so a successful
 * upload clears the local tables, and it passes no failure callback. isLogout here only cancels a
 * running upload and resets the timer; without it, a running job makes the call a no-op.
 */
fun uploadBookThrottled(isLogout: Boolean, onSuccess: (() -> Unit)?) {
    if (isLogout) {
        uploadBookJob?.cancel()
        lastBookUploadTime = -1L
    } else if (uploadBookJob?.isActive == true) {
        return
    }

    if (!NetworkUtils.isConnected() || !UserUtils.isLogin() || !UserUtils.isSyncEnabled()) {
        return
    }

    // The timer is set before the upload starts, so failed uploads also wait the full window.
    if (lastBookUploadTime == -1L || System.currentTimeMillis() - lastBookUploadTime > 1000 * 60 * 6) {
        lastBookUploadTime = System.currentTimeMillis()
        requestUploadBook(false, onSuccess, null)
    }
}
