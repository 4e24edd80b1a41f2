package app.span

import android.os.Build
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import app.util.noteColor
import org.elvanor.arch.api.model.Note

/**
 * Marks a note's text in the reader: note colours 0 to 3 fill the background, any other draws
 * the red line under it. [colors] is rebuilt when the theme changes.
 */
class NoteSpan(var note: Note) : CharacterStyle(), UpdateAppearance {
    var colors: Array<Int> = Array(5) { noteColor(it) }

    override fun updateDrawState(tp: TextPaint) {
        val type = note.color.toIntOrNull() ?: 4
        if (type in 0..3) {
            tp.bgColor = colors[type]
        } else {
            tp.isUnderlineText = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) tp.underlineColor = colors[4]
        }
    }
}
