package org.elvanor.arch.api.model

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * Only noteFlag and labelFlag carry snake_case aliases.
 */
data class NoteLabel(
    @field:FieldAlias("note_flag")
    val noteFlag: String,
    @field:FieldAlias("label_flag")
    val labelFlag: String,
    val lang: String,
    val flag: String = "",
    var status: Int = 0
)
