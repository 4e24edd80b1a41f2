package stickyheader

/**
 * The screen that a sticky list header tells when it shows or hides.
 */
interface OnStickyChangeListener
