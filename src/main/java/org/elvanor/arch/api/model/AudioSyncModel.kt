/*
 * Groups a base URL, version, status and ResultModel; all four are required and non-null.
 */
package org.elvanor.arch.api.model

data class AudioSyncModel(
	val baseUrl: String,
	val version: Int,
	val status: String,
	val result: ResultModel
)
