/*
 * Gson-mapped record whose note_flag and label_flag JSON keys fill the camelCase noteFlag and
 * labelFlag properties.
 */
package org.elvanor.arch.api.model

import com.google.gson.annotations.SerializedName

data class NoteLabel(
    @field:SerializedName("note_flag")
    val noteFlag: String,
    @field:SerializedName("label_flag")
    val labelFlag: String,
    val lang: String,
    val flag: String = "",
    var status: Int = 0
)
