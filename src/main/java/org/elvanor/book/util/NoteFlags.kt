/*
 * Holds a kind number together with a note flag and a label flag.
 */
package org.elvanor.book.util

class NoteFlags(@JvmField val kind: Int, @JvmField val noteFlag: String, @JvmField val labelFlag: String)
