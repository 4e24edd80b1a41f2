/*
 * Dispatches clicks on the user message screen's controls by action: 0 enters multi-select, 1
 * applies the select-all checkbox, 2 closes the screen, 3 leaves multi-select, and any other
 * action asks for confirmation before deleting the selection.
 */
package org.elvanor.more

import android.view.View
import com.blankj.utilcode.util.d0_2
import org.elvanor.arch.R
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils

class UserMessageClickListener(val activity: UserMessageActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = activity

        when (action) {
            0 -> {
                // Multi-select starts only when there are items, and the delete icon gets false
                // because nothing is selected yet.
                if (activity.adapter.items.size > 0) {
                    d0_2.i0(activity.iv_delete, false, 0.4F)
                    activity.setMultiSelectMode(true)
                }
            }
            1 -> {
                // Select-all follows the checkbox. When checked, it selects every item and reports
                // items.size, for example 7 for seven messages; when unchecked, it reports 0 and
                // the delete icon gets false.
                activity.adapter.selectAll(activity.chooseAllCheckBox.isChecked)
                d0_2.i0(activity.iv_delete, activity.chooseAllCheckBox.isChecked, 0.4F)

                if (activity.chooseAllCheckBox.isChecked) {
                    activity.updateSelectedCount(activity.adapter.items.size)
                } else {
                    activity.updateSelectedCount(0)
                }
            }
            2 -> activity.finish()
            3 -> activity.setMultiSelectMode(false)
            else -> {
                // The dialog title uses a warning color.
                val builder = AlertDialogBuilder(activity, 0)
                builder.textColor = activity.getColor2(R.color.warning)
                // The singular text is chosen when exactly one item is selected, and the plural
                // text for any other count.
                builder.title = AppUtils.getString(if (activity.adapter.selectedItems.size == 1) R.string.app_sure_to_delete_select_1 else
                    R.string.app_sure_to_delete_select_x)
                // The delete button hands off to ConfirmClickListener kind 1 with this activity,
                // and the cancel button has no listener.
                builder.setPositiveButtonRes(
                    R.string.app_delete,
                    ConfirmClickListener(target = activity, kind = 1)
                )
                builder.setNegativeButtonRes(R.string.app_cancel, null)
                builder.show()
            }
        }
    }
}
