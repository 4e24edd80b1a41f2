package labeledit

import app.dao.NoteLabelRepository
import org.elvanor.arch.api.model.NoteLabel
import org.elvanor.arch.util.AppUtils

// NoteLabelRepository's deleteLabel writes a row (INSERT OR REPLACE) and its insertLabel removes
// one, as ItemClickListener uses them. Status: 0 synced, 1 changed, 2 deleted, 3 new.

/**
 * Puts the label on the note: a new link row at status 3, or a deleted one (status 2) back at 0,
 * as upsertLabel does for labels. A live link stays as it is.
 */
fun NoteLabelRepository.addNoteLabel(noteFlag: String, labelFlag: String) {
    val noteLabel = findLabel(noteFlag, labelFlag)
    if (noteLabel == null) {
        deleteLabel(NoteLabel(noteFlag, labelFlag, AppUtils.getApiLang(), com.bumptech.glide.e.k(), 3))
    } else if (noteLabel.status == 2) {
        noteLabel.status = 0
        deleteLabel(noteLabel)
    }
}

/**
 * Takes the label off the note: a link the server never had (status 3) is removed, any other is
 * kept at status 2 until the next sync.
 */
fun NoteLabelRepository.removeNoteLabel(noteFlag: String, labelFlag: String) {
    val noteLabel = findLabel(noteFlag, labelFlag) ?: return
    if (noteLabel.status == 3) {
        insertLabel(noteLabel)
    } else if (noteLabel.status != 2) {
        noteLabel.status = 2
        deleteLabel(noteLabel)
    }
}
