package path

import java.io.File

/**
 * A place on disk that the book index reads or writes: a book's folder, one of its pieces, or
 * an index folder.
 */
class EpubEntry(val file: File) {
    constructor(path: String) : this(File(path))
}
