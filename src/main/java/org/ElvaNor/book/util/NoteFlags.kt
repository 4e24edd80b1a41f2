package org.elvanor.book.util

/**
 * All three fields are read-only and set once at construction.
 */
class NoteFlags(val kind: Int, val noteFlag: String, val labelFlag: String)
