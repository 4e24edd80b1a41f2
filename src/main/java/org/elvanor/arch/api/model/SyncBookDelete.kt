/*
 * Holds a required type string and a flag string that defaults to empty.
 */
package org.elvanor.arch.api.model

data class SyncBookDelete(
    val flag: String = "",
    val type: String
)
