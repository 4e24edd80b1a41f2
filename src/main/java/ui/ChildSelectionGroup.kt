/*
 * Tracks which child of a ViewGroup is selected. Click listeners are wired once at construction,
 * and selection changes are reported through a callback.
 */
package ui

import android.view.View
import android.view.ViewGroup

class ChildSelectionGroup(val viewGroup: ViewGroup) {
	var selectedIndex: Int = 0

	var onItemSelected: ((View, Boolean) -> Unit)? = null
	var onItemClick: ((index: Int, child: View) -> Unit)? = null

	init {
		val childCount = viewGroup.childCount
		if (childCount > 0)
			(0 until childCount).forEach {
				viewGroup.getChildAt(it).setOnClickListener { child ->
					val index = viewGroup.indexOfChild(child)
					select(index)
					onItemClick?.invoke(index, child)
				}
			}
	}

	/**
	 * Clears the old child, then marks the new one. Reselecting the current index reports false
	 * and then true on the same child.
	 */
	fun select(index: Int) {
		onItemSelected?.invoke(viewGroup.getChildAt(selectedIndex), false)
		onItemSelected?.invoke(viewGroup.getChildAt(index), true)
		selectedIndex = index
	}

	fun refresh() {
		val size = viewGroup.childCount
		if (size > 0)
			(0 until size).forEach {
				onItemSelected?.invoke(viewGroup.getChildAt(it), it == selectedIndex)
			}
	}
}
