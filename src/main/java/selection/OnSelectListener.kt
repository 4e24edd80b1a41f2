package selection

/**
 * The screen that a multiple-choice list reports its selection to.
 */
interface OnSelectListener {
    /** The selection changed: the screen shows its count and which actions apply. */
    fun updateSelectionState()
}
