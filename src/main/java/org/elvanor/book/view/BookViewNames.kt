package org.elvanor.book.view

import app.dao.LabelRepo
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.dao.BookDatabase

// The label editor's callbacks and listeners under the names its rows use.

/** A new label typed in the entry row, confirmed with Done. */
internal typealias `EditLabelAdapter$onBind$1$2$1` = OnBindAddLabelCallback

/** A new label typed in the entry row, kept when the row loses focus. */
internal typealias `EditLabelAdapter$doFocus$1$2` = AddLabelCallback

/** An existing label renamed, kept when its row loses focus. */
internal typealias `EditLabelAdapter$doFocus$1$3` = RenameLabelCallback

typealias LabelEditorActionListener = EditLabelEditorActionListener
typealias LabelFocusChangeListener = EditLabelFocusChangeListener

/** The labels of a language whose names begin with [name] (the name and its numbered copies). */
fun LabelRepo.selectLabels(name: String?, lang: String): List<Label> {
    val cursor = BookDatabase.instance.openHelper.readableDatabase
        .query("select * from label where name like ? escape '\\' and lang = ? and status != 2",
            arrayOf((name ?: "").replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%", lang))
    return cursor.use {
        val labels = ArrayList<Label>(it.count)
        while (it.moveToNext()) {
            labels.add(Label(it.getString(it.getColumnIndexOrThrow("flag")) ?: "", it.getString(it.getColumnIndexOrThrow("name")) ?: "",
                it.getString(it.getColumnIndexOrThrow("lang")) ?: "", it.getInt(it.getColumnIndexOrThrow("status"))))
        }
        labels
    }
}

/** Logs an analytics event, in the short form (parameters, name) the bookcase calls. */
fun com.google.firebase.analytics.FirebaseAnalytics.a(bundle: android.os.Bundle, name: String) = logEvent(name, bundle)

// The label DAO's statements under the names the label deletion uses: the status update that marks
// a label deleted for the sync (by flag), and the row deletion.
val app.dao.LabelRepo.reasonCode: Any? get() = yearSelectedStyle
val app.dao.LabelRepo.deletionAdapter: Any? get() = dayTodayStyle

/** Points the bubble's anchor at [x] pixels from its left. */
fun com.example.newbiechen.ireader.widget.NotePopupBgView.setAnchorX(x: Int) {
    anchorX = x.toFloat()
}
