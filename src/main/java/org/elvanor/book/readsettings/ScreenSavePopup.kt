/*
 * Popup for the screen save setting: it labels three rows with plural minute strings for 5, 15 and
 * 30, wraps the rows in a ChildSelectionGroup, selects the row given by
 * ReadSettings.getScreenSave2() and stores a clicked row through ReadSettings.setScreenSave.
 */
package org.elvanor.book.readsettings

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.d0_2
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.R
import ui.ChildSelectionGroup
import app.reader.settings.ReadSettings

/**
 * Passing 0, 0 and null leaves the Context to ActivityUtils.getTopActivity() in BaseReadPopup.
 */
class ScreenSavePopup protected constructor() : BaseReadPopup(0, 0, null) {

    override fun getLayoutId(): Int {
        return R.layout.popup_screen_save
    }

    override fun initContentView(contentView: View?) {
        d.H = ColorDrawable(Color.TRANSPARENT)
        // A null view skips all setup; otherwise the root and rows 1 to 3 must be ViewGroups with
        // a TextView at index 1, or the casts throw ClassCastException.
        if (contentView != null) {
            // Rows 1 to 3 hold the 5, 15 and 30 minute options; each row's second child is its label
            val itemsParent = contentView as ViewGroup
            val items = itemsParent.getChildAt(1)
            val item0 = (items as ViewGroup).getChildAt(1)
            (item0 as TextView).text =
                AppUtils.getQuantityString(org.elvanor.arch.R.plurals.audio_timer_minus, 5)
            val items2 = itemsParent.getChildAt(2)
            val item2 = (items2 as ViewGroup).getChildAt(1)
            (item2 as TextView).text =
                AppUtils.getQuantityString(org.elvanor.arch.R.plurals.audio_timer_minus, 15)
            val items3 = itemsParent.getChildAt(3)
            val item3 = (items3 as ViewGroup).getChildAt(1)
            (item3 as TextView).text =
                AppUtils.getQuantityString(org.elvanor.arch.R.plurals.audio_timer_minus, 30)

            val menuList = ChildSelectionGroup(itemsParent)
            // The handler works on child 0 of the row, while the label set above sits at child 1.
            menuList.onItemSelected = { view, selected ->
                val item = (view as ViewGroup).getChildAt(0)
                if (selected) {
                    d0_2.w0(item)
                } else {
                    d0_2.E(item, false)
                }
            }
            menuList.select(ReadSettings.getScreenSave2())
            // Assigned only after select, so the initial selection cannot reach setScreenSave
            // through this handler.
            menuList.onItemClick = { it, _ ->
                ReadSettings.setScreenSave(it)
            }
        }
    }
}
