/*
 * Pairs an id with an updateType string; both default to null.
 */
package org.elvanor.arch.api.model

data class AudioUpdateItem(
    val id: String? = null,
    val updateType: String? = null,
)
