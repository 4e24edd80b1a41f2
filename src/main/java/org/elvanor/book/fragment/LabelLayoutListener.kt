package org.elvanor.book.fragment

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import org.elvanor.arch.R as ArchR
import org.elvanor.book.R

class LabelLayoutListener(val fragment: EditNoteFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val addButton: LinearLayout? = fragment.view?.findViewById(R.id.ll_add_label)
        // Runs on every layout pass. The text is replaced once the add button is wider than half
        // of ScreenUtils.getScreenWidth().
        if (addButton != null && addButton.width > ScreenUtils.getScreenWidth() / 2) {
            fragment.view?.findViewById<TextView>(R.id.tv_add_label)
                ?.apply { this.setText(ArchR.string.book_note_label) }
        }
    }

}
