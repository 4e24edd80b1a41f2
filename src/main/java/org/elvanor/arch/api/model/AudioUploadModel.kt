/*
 * Holds just a required integer status, with no result payload.
 */
package org.elvanor.arch.api.model

data class AudioUploadModel(
    val status: Int,
)
