/*
 * Keeps the local book database in step with a server. mergeSyncData writes downloaded bookmarks,
 * notes, labels and note labels, removes duplicates and applies server deletions. uploadBooks
 * gathers pending local rows into encoded JSON parameters for an upload request. syncBooks and
 * uploadBooksIfDue check the network and sync settings and apply a six-minute throttle, using the
 * object's shared timestamps and job handles, so only a user call can cancel a running job and
 * restart the window.
 */
package org.elvanor.book.util

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PreferencesDelegate
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.Job
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.api.model.Flag
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.api.model.NoteLabel
import org.elvanor.arch.api.model.SyncBookDelete
import org.elvanor.arch.api.model.UploadBookDelete
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.util.AppUtils

object SyncManager {

var syncCounter: Int = 0

/**
 * -1 means no request has started since launch or a user call reset the throttle; otherwise it
 * holds the System.currentTimeMillis value from when the last request was started.
 */
private var lastBookSyncTime: Long = -1;
private var lastUploadTime: Long = -1;
/**
 * Jobs for the latest requests; an active one makes a non-user call return early, and a user call
 * cancels it.
 */
private var syncBookJob: Job? = null;
private var syncUploadJob: Job? = null;

/**
 * Each non-null, non-empty list is inserted first. The table is then reread, and rows sharing a
 * key with an earlier row are deleted in a transaction, so the first row per key in read order
 * survives. Server deletions in bookDeletes are applied last, even when every list is null.
 */
fun mergeSyncData(
        bookMarks: List<Bookmark>?,
        notes: List<Note>?,
        labels: List<Label>?,
        noteLabels: List<NoteLabel>?,
        bookDeletes: List<SyncBookDelete>
) {
    noteLabels?.let { nl ->
        if (nl.isNotEmpty()) {
            val dao = BookDatabase.instance.recentReadDao;
            dao.insertAll(nl);
            // drop entries whose key was already seen
            val flags: MutableList<String> = mutableListOf();
            val deleteRound: MutableList<NoteLabel> = mutableListOf();
            // sortedWith is stable, so among equal keys the row the DAO returned first is kept.
            // Example: rows (a,b), (a,b), (a,c) give keys a-b, a-b, a-c, and only the second a-b
            // row is deleted.
            dao.getActiveLabels().sortedWith { left, right ->
                compareValues(left.noteFlag, right.noteFlag)
            }.forEach { f ->
                (f.noteFlag + "-" + f.labelFlag).let { key ->
                    if (flags.contains(key)) {
                        deleteRound.add(f)
                    } else flags.add(key);
                }
            }
            BookDatabase.instance.runInTransaction {
                BookDatabase.instance.recentReadDao.delete(deleteRound)
            };
        }
    }
    labels?.let { l ->
        if (l.isNotEmpty()) {
            val dao = BookDatabase.instance.labelDao;
            dao.insertAll(l);
            val flags: MutableList<String> = mutableListOf();
            val deleteRound: MutableList<Label> = mutableListOf();
            // Labels are keyed by name and language, so the same name in two languages is kept
            // twice.
            dao.getUndeletedLabels().forEach { f ->
                (f.name + "-" + f.lang).let { key ->
                    if (flags.contains(key)) {
                        deleteRound.add(f)
                    } else flags.add(key);
                }
            }
            BookDatabase.instance.runInTransaction { dao.delete(deleteRound) };
        }
    }
    notes?.let { nl ->
        if (nl.isNotEmpty()) {
            val dao = BookDatabase.instance.noteDao;
            dao.insertAll(nl);
            val flags: MutableList<String> = mutableListOf();
            val deleteRound: MutableList<Note> = mutableListOf();
            // Notes match only when book, piece and both offsets are equal; a note that differs
            // only in offsetEnd is kept.
            dao.getNotes().forEach { f ->
                "${f.bookId},${f.pieceId},${f.offsetStart},${f.offsetEnd}".let { key ->
                    if (flags.contains(key)) {
                        deleteRound.add(f)
                    } else flags.add(key);
                }
            }
            BookDatabase.instance.runInTransaction {
                BookDatabase.instance.noteDao.delete(deleteRound)
            };
        }
    }
    bookMarks?.let { l ->
        if (l.isNotEmpty()) {
            val dao = BookDatabase.instance.bookmarkDao;
            dao.insertAll(l);
            val flags: MutableList<String> = mutableListOf();
            val deleteRound: MutableList<Bookmark> = mutableListOf();
            dao.getBookmarks().forEach { f ->
                "${f.bookId},${f.pieceId},${f.position}".let { key ->
                    if (flags.contains(key)) {
                        deleteRound.add(f)
                    } else flags.add(key);
                }
            }
            BookDatabase.instance.runInTransaction {
                BookDatabase.instance.bookmarkDao.delete(deleteRound)
            };
        }
    }
    // Each delete entry goes to a DAO by its type string; any other type is ignored, and a type
    // with no entries passes an empty list.
    BookDatabase.instance.labelDao.deleteAll(
            bookDeletes.filter { f -> f.type == "label" }.map { Flag(it.flag) }
    );
    BookDatabase.instance.recentReadDao.deleteAll(
            bookDeletes.filter { f -> f.type == "noteLabel" }.map { Flag(it.flag) }
    );
    BookDatabase.instance.bookmarkDao.deleteAll(
            bookDeletes.filter { f -> f.type == "bookMark" }.map { Flag(it.flag) }
    );
    BookDatabase.instance.noteDao.deleteAll(
            bookDeletes.filter { f -> f.type == "bookNote" }.map { Flag(it.flag) }
    );
}

/**
 * With showByUser true, any running job is cancelled and the throttle is cleared, so a request
 * goes out at once if the network and sync settings allow it.
 */
fun syncBooks(showByUser: Boolean) {
    if (showByUser) {
        syncBookJob?.cancel();
        lastBookSyncTime = -1;
    } else if (syncBookJob?.isActive == true) {
        return;
    }
    if (NetworkUtils.isConnected() && AppUtils.isSyncEnabled() && AppUtils.isSyncAllowed()) {
        // The throttle is 6 * 60 * 1000 = 360000 ms. Example: if the last request started at
        // 10:00, a non-user call at 10:05 is skipped and one at 10:07 passes, since 420000 >
        // 360000.
        if (lastBookSyncTime == -1L || System.currentTimeMillis() - lastBookSyncTime > 6 * 60 * 1000) {
            // The time is stored before the request is built, so the window starts even if the
            // request later fails.
            lastBookSyncTime = System.currentTimeMillis();
            // Both values default to -1 in the sync_manager store; uploadBooks reads the same
            // version token.
            val bookSyncVer = PreferencesDelegate("book_ver", -1, "sync_manager");
            val versionToken = PreferencesDelegate("book_version_token", -1, "sync_manager");
            syncBookJob = com.bumptech.glide.e.O(
                    requestSyncBook(
                            bookSyncVer,
                            versionToken,
                            arrayListOf(), arrayListOf(),
                            arrayListOf(), arrayListOf(),
                            arrayListOf())
            )
        }
    }
}

/**
 * Uses the same gating as syncBooks but keeps its own timestamp and job. When the call is skipped
 * by the job check, network, settings or throttle, onEnd is not invoked.
 */
fun uploadBooksIfDue(showByUser: Boolean, onEnd: (() -> Unit)?) {
    if (showByUser) {
        syncUploadJob?.cancel();
        lastUploadTime = -1;
    } else if (syncUploadJob?.isActive == true) {
        return;
    }
    if (NetworkUtils.isConnected() && AppUtils.isSyncEnabled() && AppUtils.isSyncAllowed()) {
        if (lastUploadTime == -1L || System.currentTimeMillis() - lastUploadTime > 6 * 60 * 1000) {
            lastUploadTime = System.currentTimeMillis();
            uploadBooks(false, onEnd, null);
        }
    }
}

/**
 * Applies no throttle or network check; if upload is disabled, it only calls onEnd.
 */
fun uploadBooks(showByUser: Boolean, onEnd: (() -> Unit)?, onError: (() -> Unit)?) {
    if (!AppUtils.isUploadDisabled()) {
        val uploadFailCnt = PreferencesDelegate("uploadFailCnt", 0, "Book");
        val versionToken = PreferencesDelegate("book_version_token", -1, "sync_manager");
        val bookMarks: ArrayList<Bookmark> = arrayListOf();
        val notes: ArrayList<Note> = arrayListOf();
        val bls: ArrayList<Label> = arrayListOf();
        val nls: ArrayList<NoteLabel> = arrayListOf();
        val bookMarkDeletes: ArrayList<UploadBookDelete> = arrayListOf();
        val noteDeletes: ArrayList<UploadBookDelete> = arrayListOf();
        val labelDeletes: ArrayList<UploadBookDelete> = arrayListOf();
        val noteLabelDeletes: ArrayList<UploadBookDelete> = arrayListOf();
        // status 2 marks a locally deleted record
        BookDatabase.instance.bookmarkDao.getPendingBookmarks().forEach { bookMark ->
            if (bookMark.status == 2) {
                bookMarkDeletes.add(UploadBookDelete(bookMark.flag));
            } else {
                val nBookMark = d0_2.g(Bookmark::class.java, bookMark);
                nBookMark.title = d0_2.M(Utils.getApp(), bookMark.title);
                nBookMark.bookName = d0_2.M(Utils.getApp(), bookMark.bookName);
                nBookMark.content = d0_2.M(Utils.getApp(), bookMark.content);
                bookMarks.add(nBookMark);
            }
        };
        // Notes with a null or empty userNote are skipped entirely, even those marked as deleted.
        BookDatabase.instance.noteDao.getFlaggedNotes().forEach { note ->
            if (!note.userNote.isNullOrEmpty()) {
                if (note.status == 2) {
                    noteDeletes.add(UploadBookDelete(note.flag));
                } else {
                    val nNote = d0_2.g(Note::class.java, note);
                    nNote.title = d0_2.M(Utils.getApp(), note.title);
                    nNote.bookName = d0_2.M(Utils.getApp(), note.bookName);
                    nNote.content = d0_2.M(Utils.getApp(), note.content);
                    nNote.userNote = d0_2.M(Utils.getApp(), note.userNote);
                    notes.add(nNote);
                }
            }
        };
        BookDatabase.instance.labelDao.getActiveLabels().forEach { label ->
            if (label.status == 2) {
                labelDeletes.add(UploadBookDelete(label.flag));
            } else {
                val nl = d0_2.g(Label::class.java, label);
                nl.name = d0_2.M(Utils.getApp(), label.name);
                bls.add(nl);
            }
        };
        // Note labels are sent as read, without the d0_2 field step used for the other types.
        BookDatabase.instance.recentReadDao.getPendingLabels().forEach { noteLabel ->
            if (noteLabel.status == 2) {
                noteLabelDeletes.add(UploadBookDelete(noteLabel.flag));
            } else nls.add(noteLabel);
        }
        // If nothing is pending, onEnd runs at once and no job is created.
        if (bookMarks.size == 0
                && notes.size == 0
                && bls.size == 0
                && nls.size == 0
                && bookMarkDeletes.size == 0
                && noteDeletes.size == 0
                && labelDeletes.size == 0
                && noteLabelDeletes.size == 0
        ) {
            onEnd?.invoke();
            return;
        }
        // Only non-empty groups get a key, so at most eight parameters are sent, each as JSON
        // passed through AppUtils.encodeParam.
        val pStrs: HashMap<String, String> = HashMap();
        if (bookMarks.size > 0) {
            pStrs["bookMark"] = AppUtils.encodeParam(GsonUtils.toJson(bookMarks));
        }
        if (notes.size > 0) {
            pStrs["bookNote"] = AppUtils.encodeParam(GsonUtils.toJson(notes));
        }
        if (bls.size > 0) {
            pStrs["bookLabel"] = AppUtils.encodeParam(GsonUtils.toJson(bls));
        }
        if (nls.size > 0) {
            pStrs["noteLabel"] = AppUtils.encodeParam(GsonUtils.toJson(nls));
        }
        if (bookMarkDeletes.size > 0) {
            pStrs["bmDel"] = AppUtils.encodeParam(GsonUtils.toJson(bookMarkDeletes));
        }
        if (noteDeletes.size > 0) {
            pStrs["bnDel"] = AppUtils.encodeParam(GsonUtils.toJson(noteDeletes));
        }
        if (labelDeletes.size > 0) {
            pStrs["blDel"] = AppUtils.encodeParam(GsonUtils.toJson(labelDeletes));
        }
        if (noteLabelDeletes.size > 0) {
            pStrs["nlDel"] = AppUtils.encodeParam(GsonUtils.toJson(noteLabelDeletes));
        }
        // The stored job lets uploadBooksIfDue skip or cancel while it runs; onEnd and onError are
        // passed to the request rather than called here.
        syncUploadJob = com.bumptech.glide.e.N(
                RequestUploadBook(
                        pStrs,
                        showByUser,
                        onEnd,
                        uploadFailCnt,
                        versionToken,
                        onError
                )
        );
    } else {
        onEnd?.invoke();
    }
}

/**
 * With existData true, only onEnd runs. Otherwise each type is cleared and then reset, in the
 * order bookmarks, notes, labels, note labels, before onEnd runs; none of these calls share a
 * transaction.
 */
fun clearBookData(existData: Boolean, onEnd: (() -> Unit)?) {
    if (existData) {
        onEnd?.invoke();
    } else {
        BookDatabase.instance.bookmarkDao.clearBookmarks();
        BookDatabase.instance.bookmarkDao.resetBookmarks();

        BookDatabase.instance.noteDao.clearNotes();
        BookDatabase.instance.noteDao.resetNotes();

        BookDatabase.instance.labelDao.clearLabels();
        BookDatabase.instance.labelDao.resetLabels();

        BookDatabase.instance.recentReadDao.clearNoteLabels();
        BookDatabase.instance.recentReadDao.resetNoteLabels();
        onEnd?.invoke();
    }
}
}
