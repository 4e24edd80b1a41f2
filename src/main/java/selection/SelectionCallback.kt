package selection

/**
 * Holds the choices of a selectable list.
 */
interface SelectionCallback
