package org.elvanor.audio.Adapter

/** The offline list's edit mode under the name its click listeners use. */
var AudioOfflineAdapter.isEditMode: Boolean
    get() = editMode
    set(value) {
        editMode = value
    }
