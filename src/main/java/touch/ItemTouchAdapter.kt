package touch

/**
 * A list adapter whose rows the drag helper may reorder.
 */
interface ItemTouchAdapter
