package verify

/** Checks an input's text; true when it is acceptable. */
typealias Predicate = (String) -> Boolean
