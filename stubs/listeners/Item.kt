package listeners

/** Library internal: an item handed from one listener to the next. */
interface Item
