/*
 * Update details: two integer codes plus name, URL and info text, all required.
 */
package org.elvanor.arch.api.model

data class UpdateInfoModel(
        val code: Int,
        val name: String,
        val url: String,
        val info: String,
        val last_code: Int
)
