/*
 * Acts as the note popup's action callback: it takes an action code and a note and carries out the
 * action on the PageView. Code 3 opens the note editor, 0 adds or re-applies the note, 4 deletes
 * it, 1 copies its text, and 2 shares it and logs an analytics event. Whatever the code, including
 * unknown ones, it then resets touch mode, clears the text selection and starts the popup's
 * animated dismiss.
 */
package com.example.newbiechen.ireader.widget.page

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import books.ActivityViews
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ToastUtils
import com.example.newbiechen.ireader.widget.NotePopup
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.core.content.ContextCompat
import app.helper2.AppHelper
import services.MoreService
import org.elvanor.arch.R
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.ProviderHub
import app.tasks.TaskHolder
import app.span.NoteSpan
import textutil.removeSpans

internal class NotePopupActionHandler(private val pageView: PageView, private val context: Context, private val popup: NotePopup) : (Int, Note) -> Unit {

    override fun invoke(action: Int, note: Note) {
        // Computed for every action, though only copy and share use it; text must be non-null and
        // the offsets in range or this throws.
        val text = pageView.text!!.subSequence(note.offsetStart, note.offsetEnd).toString()
        var chapterName: String = ""
        when (action) {
            3 -> {
                // A blank flag means a new note is created from the offsets and chapter name
                // before the editor opens; otherwise the given note opens.
                if (note.flag.isBlank()) {
                    val noteObj = pageView.pageLoader.createNote(note.offsetStart, note.offsetEnd, pageView.idName ?: "")
                    ProviderHub.openNoteEditor(noteObj, false, true)
                } else {
                    ProviderHub.openNoteEditor(note)
                }
            }
            0 -> {
                if (note.flag.isBlank()){
                    pageView.addNote(pageView.pageLoader.createNote(note.offsetStart, note.offsetEnd, pageView.idName ?: ""))
                    TaskHolder.getService(MoreService::class.java)?.apply {
                        openMorePage()
                    }
                }else{
                    pageView.run {
                        // Re-applies a NoteSpan over the note's range, reporting the same old and
                        // new bounds, then refreshes the scroll position.
                        onSpanChanged(this.text!!, NoteSpan(note), note.offsetStart, note.offsetEnd, note.offsetStart, note.offsetEnd)
                        refreshScrollPosition()
                    }
                }
            }
            4 -> {
                // A confirmation dialog appears only when the note has user text or any labels
                // found by its flag; otherwise the spans are removed at once.
                if (!note.userNote.isBlank() || !AppHelper.findLabelsForNote(BookDatabase.instance.getNoteDao(), note.flag).isEmpty()){
                    AlertDialogBuilder(context, 0).apply {
                        title = AppUtils.getString(R.string.book_read_ensure_note_delete)
                        textColor = ContextCompat.getColor(Utils.getApp(), R.color.warning)
                        // The note is deleted only if the positive button is pressed.
                        setPositiveButtonRes(R.string.app_delete) { dialog, which ->
                            pageView.deleteNote(note)
                        }
                        setNegativeButtonRes(R.string.app_cancel, null)
                        windowConfigurer = AppUtils::setupWindow
                        show()
                    }
                }else{
                    (pageView.text as? Spannable)?.apply {
                        // Only runs when the page text is Spannable; otherwise nothing is removed,
                        // but the scroll position is still refreshed.
                        removeSpans(NoteSpan::class.java, note.offsetStart, note.offsetEnd)
                    }
                    pageView.refreshScrollPosition()
                }

            }
            1 -> {
                Utils.getApp().run {
                    val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    manager?.setPrimaryClip(ClipData.newPlainText(null, pageView.withChapterHeader(text)))
                }
                ToastUtils.showShort(R.string.audio_lrc_copy_complete)
            }
            2 -> {
                AppUtils.shareText { pageView.withChapterHeader(text) }

                chapterName = pageView.idName ?: ""
                val bookName = ActivityViews.getBookName(pageView.pageLoader.bookId)
                // The event is logged only when both the book name and the chapter name are
                // non-blank.
                if (!(bookName.isBlank() || chapterName.isBlank()))
                    with(FirebaseAnalytics.getInstance(Utils.getApp())) {
                        a(Bundle().apply {
                            putString("语言", AppUtils.getLanguage())
                            putString("书名+篇名", "$bookName-$chapterName")
                        }, "书籍阅读页分享")
                    }
            }
        }

        pageView.touchMode = 0
        Selection.removeSelection(pageView.text)
        // Animated, so the window closes only after the dismiss animator finishes.
        popup.dismiss()
    }
}
