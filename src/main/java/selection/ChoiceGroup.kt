package selection

import android.view.View
import android.view.ViewGroup

/**
 * Makes the children of [group] a single choice: a tap or [select] checks one child and
 * unchecks the others, then reports the chosen position to [onSelect].
 */
class ChoiceGroup(private val group: ViewGroup) {
    var onCheckedChange: ((View, Boolean) -> Unit)? = null
    var onSelect: ((Int) -> Unit)? = null

    var selected = -1
        private set

    init {
        for (i in 0 until group.childCount) {
            group.getChildAt(i).setOnClickListener { select(i) }
        }
    }

    fun select(position: Int) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            val checked = i == position
            child.isSelected = checked
            onCheckedChange?.invoke(child, checked)
        }
        selected = position
        onSelect?.invoke(position)
    }

    /** Applies the checked look again (after the colours changed) without reporting a choice. */
    fun refresh() {
        for (i in 0 until group.childCount) onCheckedChange?.invoke(group.getChildAt(i), i == selected)
    }
}
