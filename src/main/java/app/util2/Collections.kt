package app.util2

/** A copy of the list, so that changing the original does not disturb a loop over it. */
fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)

/** An anchor id in one form: without spaces around it or a leading "#", and null as empty. */
fun String?.normalize(): String = this?.trim()?.removePrefix("#") ?: ""
