/*
 * Upload payload pairing an info string with an integer version token.
 */
package org.elvanor.arch.api.model

data class BookUploadModel(
        val info: String,
        val versionToken: Int
)
