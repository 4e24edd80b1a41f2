/*
 * Posted work for the label list: type 0 focuses the last row, and any other type reports false to
 * onLabelChanged once no child of the list has focus.
 */
package org.elvanor.book.view

class EditLabelRunnable(
    val adapter: EditLabelAdapter,
    val type: Int,
) : Runnable {

  override fun run() {
    when (type) {
      0 -> {
        adapter.focusPosition(adapter.itemCount - 1)
      }
      else -> {
        if (adapter.recyclerView.focusedChild == null) {
          val onLabelChanged = adapter.onLabelChanged
          onLabelChanged?.invoke(false)
        }
      }
    }
  }
}
