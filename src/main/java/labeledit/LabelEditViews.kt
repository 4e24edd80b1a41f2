package labeledit

import android.view.ViewGroup
import android.widget.ViewAnimator
import org.elvanor.book.R
import org.elvanor.book.fragment.EditLabelFragment

// Views of the label editor, null while it has no view.
fun EditLabelFragment.findLabelGroup(): ViewGroup? = view?.findViewById(R.id.cl_labels)
fun EditLabelFragment.findViewAnimator(): ViewAnimator? = view?.findViewById(R.id.vf_done)
