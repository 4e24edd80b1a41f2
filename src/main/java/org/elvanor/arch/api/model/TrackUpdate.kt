/*
 * Immutable pair of an optional id and an optional update type string.
 */
package org.elvanor.arch.api.model

data class TrackUpdate(
    val id: String? = null,
    val updateType: String? = null
)
