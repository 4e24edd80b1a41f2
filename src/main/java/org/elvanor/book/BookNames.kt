package org.elvanor.book

/** Hides the bars again shortly after the reader comes back (unless a menu or dialog is up). */
typealias ResumeRunnable = BookReadDelayedTask

/** Updates the book, then jumps to the searched position (or shows the page without it). */
typealias UpdateBookListener = ReadPositionJumpDialogListener

/** Re-applies the reading theme to the page (kind 2) once the settings change is through. */
typealias ChangeThemeTask = BookReadDelayedTask

/** Whether the analytics SDK may process data here, in the call form the crash upload uses. */
fun com.facebook.internal.Utility.isDataProcessingRestricted(): Boolean = com.facebook.internal.Utility.isDataProcessingRestricted

/** Once the updated book is in: the chapter is fetched again and the searched position found. */
fun jumpToReadPosition(activity: BookReadActivity, readPosition: org.elvanor.book.model.ReadPosition) =
    org.elvanor.arch.base.Callback(ReadPositionAction(activity, readPosition))

/** When the update fails: the search gives up on the page as it is. */
fun showJumpFailure(activity: BookReadActivity, text: android.text.Spannable) =
    org.elvanor.arch.base.Callback(ClearSearchAction(activity, text))

/** The detail screen's update button. */
typealias InitUpdateListener = BookDetailUpdateClickListener

/** A tip setting already read, in the delegate's read form the bookcase uses. */
fun Boolean.getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): Boolean = this

/** The saved notes of one chapter, called on the note DAO as the chapter loader does (rows of the note table). */
fun app.dao.LabelRepo.filterNotesByPiece(bookId: String, pieceId: String): List<org.elvanor.arch.api.model.Note> =
    app.room.cursor.ViewHelpers.filterNotesByPiece(org.elvanor.arch.dao.BookDatabase.instance.readRecordDao, bookId, pieceId)

/** Logs an analytics event, in the short form (parameters, name) the book screens call. */
fun com.google.firebase.analytics.FirebaseAnalytics.a(bundle: android.os.Bundle, name: String) = logEvent(name, bundle)

/** The page layout's line spacing, under the name the reader settings use. */
var com.example.newbiechen.ireader.text.TextLayout.lineSpaceMultiplier: Float
    get() = spacingMultiplier
    set(value) { spacingMultiplier = value }

/** The article text's layout, as the reading position is read from it. */
val com.example.newbiechen.ireader.widget.HtmlTextView.textLayout get() = layout
