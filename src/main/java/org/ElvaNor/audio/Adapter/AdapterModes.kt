package org.elvanor.audio.Adapter

/** The sheet list's edit mode in the setter form its click listeners call. */
fun AudioSheetAdapter.setEditMode(value: Boolean) {
    editMode = value
}

/** The offline list's edit mode under the name its click listeners use. */
var AudioOfflineAdapter.isEditMode: Boolean
    get() = editMode
    set(value) {
        editMode = value
    }
