package checkable

/** Listener type that FlexboxRadioGroup takes for changes of its checked button. */
interface OnCheckedChangeListener
