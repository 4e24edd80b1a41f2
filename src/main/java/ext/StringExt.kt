package ext

/** Null and blank strings compare as "". */
fun String?.blankToEmpty(): String = if (isNullOrBlank()) "" else this
