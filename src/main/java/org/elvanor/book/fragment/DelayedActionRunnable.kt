/*
 * Runs one deferred UI step for the fragment type that matches kind. Each kind casts the fragment
 * to a fixed type, so a fragment of the wrong type throws ClassCastException.
 */
package org.elvanor.book.fragment

import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import networksearch.findBookListRecycler
import noteedit.findUserNoteEditText
import org.elvanor.base.BaseFragment
import org.elvanor.plan.setImmersiveUi

/**
 * 按 kind 对不同的 Fragment 执行对应的动作
 */
class DelayedActionRunnable(
    val fragment: BaseFragment,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            // Gives the first label focus, then toggles the soft keyboard through the input method
            // service.
            0 -> {
                (fragment as EditLabelFragment).adapter.setFocusPosition(0)
                val systemService = Utils.getApp().getSystemService("input_method") as InputMethodManager?
                systemService?.toggleSoftInput(2, 1)
            }
            // Focuses the note text field before showing the keyboard, so the keyboard has a
            // target.
            1 -> (fragment as EditNoteFragment).findUserNoteEditText()?.apply {
                requestFocus()
                KeyboardUtils.showSoftInput(this)
            }
            2 -> findBookListRecycler(fragment as NetworkSearchFragment)?.scrollToPosition(0)
            3 -> (fragment as NoteFragment).apply {
                // The activity check keeps requireActivity from throwing once the fragment is
                // detached.
                if(activity != null) KeyboardUtils.hideSoftInput(requireActivity())
            }
            else -> (fragment as ReadSearchFragment).activity?.apply { this.setImmersiveUi() }
        }
    }
}
