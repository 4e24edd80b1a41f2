package noteedit

import android.view.View
import android.widget.EditText
import org.elvanor.book.R
import org.elvanor.book.fragment.EditNoteFragment

// Views of the note editor, null while it has no view.
fun EditNoteFragment.findSaveButton(): View? = view?.findViewById(R.id.btn_save)
fun EditNoteFragment.findUserNoteEditText(): EditText? = view?.findViewById(R.id.et_user_note)
