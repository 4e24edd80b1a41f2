package org.elvanor.book.util

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PreferencesDelegate
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.BookSyncModel
import org.elvanor.arch.api.model.BookUploadModel
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.api.model.NoteLabel
import org.elvanor.arch.api.model.Result
import org.elvanor.arch.api.model.SyncBookDelete
import org.elvanor.arch.api.util.Request
import org.elvanor.arch.api.util.RequestNoResult
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.encryptForServer

/** The book download request of a sync (see [RequestSyncBook]). */
fun requestSyncBook(
    bookSyncVer: PreferencesDelegate<Int>, versionToken: PreferencesDelegate<Int>,
    bookmarks: ArrayList<Bookmark>, notes: ArrayList<Note>, labels: ArrayList<Label>,
    noteLabels: ArrayList<NoteLabel>, deletes: ArrayList<SyncBookDelete>
) = RequestSyncBook(bookSyncVer, versionToken, bookmarks, notes, labels, noteLabels, deletes)

/**
 * Downloads the user's bookmarks, notes, labels, note labels and deletions changed since the
 * stored version, every page of them, merges them into the book database and stores the new
 * version. Each part arrives as Base64 JSON.
 */
class RequestSyncBook(
    bookSyncVerPrefs: PreferencesDelegate<Int>, versionTokenPrefs: PreferencesDelegate<Int>,
    private val bookmarks: ArrayList<Bookmark>, private val notes: ArrayList<Note>, private val labels: ArrayList<Label>,
    private val noteLabels: ArrayList<NoteLabel>, private val deletes: ArrayList<SyncBookDelete>
) : (RequestNoResult<BookSyncModel, BookSyncModel>) -> Unit {

    private var bookSyncVer: Int by bookSyncVerPrefs
    private val versionToken: Int by versionTokenPrefs

    override fun invoke(request: RequestNoResult<BookSyncModel, BookSyncModel>) {
        request.loader = {
            val userId = encryptForServer(AppUtils.getCurrentUserId())
            val first = ApiClient.service.downloadUserBook(userId, bookSyncVer, versionToken, 1)
            first.result?.let { collect(it) }
            for (page in 2..(first.result?.totalPage ?: 1)) {
                ApiClient.service.downloadUserBook(userId, bookSyncVer, versionToken, page).result?.let { collect(it) }
            }
            first
        }
        request.onFinish = { model ->
            if (model.result != null) {
                SyncManager.mergeSyncData(bookmarks, notes, labels, noteLabels, deletes)
                bookSyncVer = model.version
            }
        }
    }

    private fun collect(result: Result) {
        result.bookMark?.let { bookmarks.addAll(decodeList(it, Bookmark::class.java)) }
        result.bookNote?.let { notes.addAll(decodeList(it, Note::class.java)) }
        result.bookLabel?.let { labels.addAll(decodeList(it, Label::class.java)) }
        result.noteLabel?.let { noteLabels.addAll(decodeList(it, NoteLabel::class.java)) }
        result.delete?.let { deletes.addAll(decodeList(it, SyncBookDelete::class.java)) }
    }

    private fun <T> decodeList(encoded: String, type: Class<T>): List<T> =
        if (encoded.isEmpty()) emptyList() else GsonUtils.fromJson(AppUtils.decodeResult(encoded), GsonUtils.getListType(type))
}

/**
 * Uploads the local changes ([parts]: the encoded lists by kind). On success the returned version
 * token is stored for the next download and the local rows are marked synced; after three
 * failures in a row (-1, kept across calls) the changes are given up as sent.
 */
class RequestUploadBook(
    private val parts: HashMap<String, String>, private val showByUser: Boolean, private val onEnd: (() -> Unit)?,
    uploadFailCntPrefs: PreferencesDelegate<Int>, versionTokenPrefs: PreferencesDelegate<Int>, private val onError: (() -> Unit)?
) : (Request<BookUploadModel, BaseModel<BookUploadModel>>) -> Unit {

    private var uploadFailCnt: Int by uploadFailCntPrefs
    private var versionToken: Int by versionTokenPrefs

    override fun invoke(request: Request<BookUploadModel, BaseModel<BookUploadModel>>) {
        request.loader = { ApiClient.service.uploadUserBook(parts, encryptForServer(AppUtils.getCurrentUserId())) }
        request.onFinish = { result ->
            uploadFailCnt = 0
            versionToken = result.versionToken
            SyncManager.clearBookData(showByUser, onEnd)
        }
        request.onError = { errorCode, _ ->
            if (errorCode == -1 && ++uploadFailCnt >= 3) {
                uploadFailCnt = 0
                SyncManager.clearBookData(showByUser, onEnd)
            } else {
                onError?.invoke()
            }
        }
    }
}
