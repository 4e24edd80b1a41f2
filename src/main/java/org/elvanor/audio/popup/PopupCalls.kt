package org.elvanor.audio.popup

import com.blankj.utilcode.util.SPUtils

/** Writes a lyric setting to the app's default preferences, where the lyric view reads it. */
internal fun put(key: String, value: Int) = SPUtils.getInstance("").put(key, value)

/** The "share" row of a track's more dialog: the track's share link. */
internal class InitViewAction(private val dialog: AudioDetailMoreDialog) : () -> Unit {
    override fun invoke() {
        org.elvanor.arch.util.AppUtils.shareText(ShareTextProvider(dialog))
    }
}

/** The "share" row of a track's more popup: the track's share link. */
internal class AudioDetailMorePopupCallback(private val popup: AudioDetailMorePopup) : () -> Unit {
    override fun invoke() {
        org.elvanor.arch.util.AppUtils.shareText(ShareTextProvider(popup))
    }
}

/** The bottom dialog's window (it exists once the dialog is created). */
internal val org.elvanor.arch.dialog.AudioBaseBottomDialog.dialogWindow: android.view.Window get() = window!!

/** The sheet list that shows the row. */
internal val org.elvanor.audio.Adapter.AudioSheetAdapter.SongSheetsViewHolder.adapter: org.elvanor.audio.Adapter.AudioSheetAdapter
    get() = bindingAdapter as org.elvanor.audio.Adapter.AudioSheetAdapter

/** A dialog with a text field is closed by its buttons only. */
internal fun androidx.appcompat.app.AlertDialog.Builder.configure(): androidx.appcompat.app.AlertDialog.Builder = setCancelable(false)
