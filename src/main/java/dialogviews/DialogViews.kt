package dialogviews

import android.widget.TextView
import org.elvanor.book.R
import org.elvanor.book.view.BookMenuDialog

// Views of the bookcase menu dialog.
val BookMenuDialog.tv_view_mode: TextView get() = findViewById(R.id.tv_view_mode)!!
