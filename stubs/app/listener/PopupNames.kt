// The list popup as the shared list click listener drives it (kind 3): the item's selection is
// reported with the label of its row, and k() closes the popup.
package app.listener

import android.view.ViewGroup
import android.widget.TextView
import razerdp.custom.ThreeDotListPopup

operator fun ((Int, String) -> Unit).invoke(popup: ThreeDotListPopup, position: Int) =
    invoke(position, ((popup.contentView as ViewGroup).getChildAt(position) as? TextView)?.text?.toString() ?: "")
