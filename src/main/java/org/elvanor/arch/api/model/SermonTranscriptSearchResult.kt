/*
 * Search result holding two optional ids and an optional list of text strings.
 */
package org.elvanor.arch.api.model

import java.util.ArrayList

data class SermonTranscriptSearchResult(
    val chapterId: String? = null,
    val preachId: String? = null,
    val contents : ArrayList<String>? = null,
)
