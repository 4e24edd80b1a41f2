package colors

import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.R

/** The note colours by their stored number, in the reader's order: yellow, pink, green, blue and 4 the red underline. */
object NoteColors {
    private val colorIds = intArrayOf(
        R.color.note_yellow,
        R.color.note_pink,
        R.color.note_green,
        R.color.note_blue,
        R.color.note_red_line,
    )

    @JvmStatic
    fun getNoteColor(index: Int): Int = ContextCompat.getColor(Utils.getApp(), colorIds[index])
}
