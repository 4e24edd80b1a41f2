package selection

/**
 * The screen that a multiple-choice list reports its selection to.
 */
interface OnSelectListener
