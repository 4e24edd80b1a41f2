package notelist

import android.widget.ImageView
import org.elvanor.book.fragment.NoteFragment

// The label filter icon of the notes list.
fun NoteFragment.findLabelImage(): ImageView? = views.FragmentViews.findLabelImage(this)
