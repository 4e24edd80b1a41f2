package com.example.newbiechen.ireader.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import app.reader.settings.ReadSettings

// The note popup's animations and style choice.

/** The popup fades in while its content rises into place. */
internal class NotePopupShowAnimator(private val popup: NotePopup) : () -> AnimatorSet {
    override fun invoke(): AnimatorSet = AnimatorSet().apply {
        val content = popup.contentView
        val rise = (NotePopup.HIDE_HEIGHT - NotePopup.SHOW_HEIGHT).toFloat()
        playTogether(
            ObjectAnimator.ofFloat(content, View.ALPHA, 0f, 1f),
            ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, rise, 0f)
        )
        duration = 200L
    }
}

/** The popup fades out while its content sinks; at the end the window closes. */
internal class NotePopupDismissAnimator(private val popup: NotePopup) : () -> AnimatorSet {
    override fun invoke(): AnimatorSet = AnimatorSet().apply {
        val content = popup.contentView
        val sink = (NotePopup.HIDE_HEIGHT - NotePopup.SHOW_HEIGHT).toFloat()
        playTogether(
            ObjectAnimator.ofFloat(content, View.ALPHA, 1f, 0f),
            ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, 0f, sink)
        )
        duration = 150L
        addListener(AnimatorDispatcher(popup, 0))
    }
}

/** A style button shows whether it is the chosen one. */
internal object NotePopupItemSelected : (View, Boolean) -> Unit {
    override fun invoke(view: View, selected: Boolean) {
        view.isSelected = selected
    }
}

/**
 * A style was picked: the note takes it, new notes are marked with it from now on, and the
 * popup's owner is told (code 0, beside the buttons' 1 to 4).
 */
internal class NotePopupItemClick(private val popup: NotePopup) : (Int, View) -> Unit {
    override fun invoke(index: Int, child: View) {
        val note = popup.note ?: return
        note.color = index.toString()
        ReadSettings.instance.noteStyle = index
        popup.actionCallback?.invoke(0, note)
    }
}
