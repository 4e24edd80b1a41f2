/*
 * Handles the back and close actions of the label editor. Kind 0 leaves the screen when the second
 * animator page is showing, or else switches to it or clears label focus. Other kinds go back only
 * when closeEditor returns false.
 */
package org.elvanor.book.fragment

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import labeledit.findLabelGroup
import labeledit.findViewAnimator

class EditLabelClickListener(val fragment: EditLabelFragment, val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val animator = fragment.findViewAnimator()
                // On the second page, back leaves the screen, and the keyboard is not hidden
                // first.
                if (animator != null && animator.displayedChild == 1) {
                    fragment.activity?.onBackPressed()
                    return
                }
                // When no label has focus, switch to page 1. When a label has focus, only drop
                // that focus.
                if (fragment.findLabelGroup()?.focusedChild == null) {
                    fragment.findViewAnimator()?.displayedChild = 1
                } else {
                    fragment.findLabelGroup()?.focusedChild?.let {
                        com.bumptech.glide.d_2.findLabelEdit(it)?.clearFocus()
                    }
                }
                KeyboardUtils.hideSoftInput(fragment.requireView())
            }
            else -> if (!fragment.closeEditor()) {
                fragment.activity?.onBackPressed()
            }
        }
    }


}
