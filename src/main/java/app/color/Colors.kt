package app.color

import app.util.noteColor

/** The colour of note type [type], without transparency, for the note mark icon. */
fun toOpaqueColor(type: Int): Int = noteColor(type) or 0xFF000000.toInt()
