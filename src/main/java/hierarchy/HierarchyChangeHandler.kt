package hierarchy

import android.view.View
import android.view.ViewGroup
import carbon.widget.OnCheckedChangeListener
import carbon.widget.RadioButton
import org.elvanor.arch.view.FlexboxRadioGroup

/**
 * The hierarchy listener that a FlexboxRadioGroup keeps installed (kind 1): each RadioButton added
 * to the group gets an id if it has none and reports its checks to the group, a removed one stops
 * reporting; the caller's own [listener] is told of every change.
 */
class HierarchyChangeHandler(private val group: FlexboxRadioGroup, kind: Int) :
    ViewGroup.OnHierarchyChangeListener {
    @JvmField
    var listener: ViewGroup.OnHierarchyChangeListener? = null

    override fun onChildViewAdded(parent: View, child: View) {
        if (parent === group && child is RadioButton) {
            if (child.id == View.NO_ID) {
                child.id = View.generateViewId()
            }
            child.setOnCheckedChangeWidgetListener(group.childAddListener as OnCheckedChangeListener)
        }
        listener?.onChildViewAdded(parent, child)
    }

    override fun onChildViewRemoved(parent: View, child: View) {
        if (parent === group && child is RadioButton) {
            child.setOnCheckedChangeWidgetListener(null)
        }
        listener?.onChildViewRemoved(parent, child)
    }
}
