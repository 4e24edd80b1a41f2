package events

import org.elvanor.arch.api.model.Note

/**
 * A note was saved in the editor: [position] is a copy of it, matched to the reader's note spans by
 * book, piece and offsets; [isEdit] makes the reader redraw its page.
 */
class NoteChangedEvent @JvmOverloads constructor(val position: Note, val isEdit: Boolean = true)
