/*
 * Builds the bookcase menu sheet: setupContent inflates the menu, gives each row a
 * ListClickListener with its index, labels the view-mode row by listMode, and sets the sheet's
 * peek height to the measured menu height.
 */
package org.elvanor.book.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.R as MaterialR
import dialogviews.tv_view_mode
import app.listener.ListClickListener
import org.ElvaNor.arch.dialog.BaseBottomDialog
import org.elvanor.arch.R as ArchR
import org.elvanor.book.R

class BookMenuDialog(
    context: Context, private val listMode: Boolean,
    val modeListener: (Int) -> Unit
) : BaseBottomDialog(context) {
    override fun setupContent() {
        val binding = LayoutInflater.from(getContext()).inflate(R.layout.dialog_book_menu, null) as LinearLayout
        setContentView(binding)

        if (hideExtraItems == true) {
            // Removes three rows from index 1, so later rows shift down and take indexes 1 onward
            // in the loop below.
            binding.removeViews(1, 3)
        }

        for (i in 0 until binding.childCount) {
            binding.getChildAt(i).setOnClickListener(ListClickListener(i, 2, this))
        }

        if (listMode) {
            tv_view_mode.text = Utils.getApp().getString(ArchR.string.book_list_mode)
            tv_view_mode
                .setCompoundDrawablesRelativeWithIntrinsicBounds(ArchR.drawable.ic_book_list_mode, 0, 0, 0)
        } else {
            tv_view_mode.text = Utils.getApp().getString(ArchR.string.book_cover_mode)
            tv_view_mode
                .setCompoundDrawablesRelativeWithIntrinsicBounds(ArchR.drawable.ic_book_grid, 0, 0, 0)
        }

        // Index 1 of measureView is the height; the peek height is set only once the dialog is
        // ready and the height is positive, and the sheet's behavior is looked up once from
        // design_bottom_sheet and then reused.
        peekHeight = SizeUtils.measureView(binding)[1]
        if (isReady && peekHeight > 0) {
            if (behavior == null) {
                dialogWindow!!.findViewById<View>(MaterialR.id.design_bottom_sheet)?.let {
                    behavior = BottomSheetBehavior.from(it)
                }
            }

            behavior?.setPeekHeight(peekHeight)
        }
    }

    private val hideExtraItems: Boolean? = false
}
