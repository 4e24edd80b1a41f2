package app.epub

import java.io.File

/** A file or folder of an unpacked book, or of its search index. */
class EpubEntry(val file: File) {
    constructor(path: String) : this(File(path))
}
