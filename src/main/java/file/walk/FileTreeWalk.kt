package file.walk

import java.io.File
import kotlin.io.FileWalkDirection

/**
 * Sequence whose items come from one of three sources, chosen by [mode]:
 * 0 walks the directory hierarchy starting at a [File],
 * 1 produces values from a generator function,
 * 2 keeps the items of another sequence that match a predicate.
 */
class FileTreeWalk private constructor(val mode: Int, val source: Any, val option: Any) : Sequence<Any?> {

    /**
     * start and direction are stored in source and option. The iterator casts them back, so mode
     * must match the constructor used.
     */
    constructor(
        start: File,
        direction: FileWalkDirection
    ) : this(0, start, direction)

    constructor(
        getInitialValue: () -> Any?,
        getNextValue: (Any?) -> Any?
    ) : this(1, getInitialValue, getNextValue)

    constructor(
        base: Sequence<Any?>,
        predicate: (Any?) -> Boolean
    ) : this(2, base, predicate)

    /**
     * Return an [Iterator] over the items of the selected source.
     */
    override fun iterator(): Iterator<Any?> {
        // Mode 0 walks files with FileTreeWalkIterator. Any mode other than 0 or 1 takes the else
        // branch, so it behaves like mode 2.
        return when (mode) {
            0 -> {
                return FileTreeWalkIterator(this)
            }

            1 -> {
                kotlin.sequences.i_2(this)
            }

            else -> {
                kotlin.sequences.e(this)
            }
        }

    }

}
