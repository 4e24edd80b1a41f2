package noteedit

import android.view.View
import android.widget.EditText
import app.room.cursor.ViewHelpers
import org.elvanor.book.fragment.EditNoteFragment

// Views of the note editor, null while it has no view.
fun EditNoteFragment.findSaveButton(): View? = ViewHelpers.findSaveButton(this)
fun EditNoteFragment.findUserNoteEditText(): EditText? = ViewHelpers.findUserNoteEditText(this)
