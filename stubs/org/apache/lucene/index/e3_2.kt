// Replacement for the search library's segment-file finder under the name the book index check
// uses (internal there): opens the newest commit of a directory as a reader.
package org.apache.lucene.index

import org.apache.lucene.store.Directory

class e3_2(private val directory: Directory, private val kind: Int) {
    /** The reader over the directory's latest commit. */
    fun Q0(): DirectoryReader = DirectoryReader.open(directory)
}

/** The search library's directory reader under the name the book index check casts to. */
typealias w3_2 = DirectoryReader
