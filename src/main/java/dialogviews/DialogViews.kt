package dialogviews

import android.widget.TextView
import app.room.cursor.ViewHelpers
import org.elvanor.book.view.BookMenuDialog

// Views of the bookcase menu dialog.
val BookMenuDialog.tv_view_mode: TextView get() = ViewHelpers.findViewModeTextView(this)!!
