/*
 * Immutable pair of an optional image id and an optional type string.
 */
package org.elvanor.arch.api.model

data class ThemeUpdate(
    val imageId: String? = null,
    val type: String? = null
)
