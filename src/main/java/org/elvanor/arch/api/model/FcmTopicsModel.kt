/*
 * Holds a non-null list of topic strings; the list may still be empty.
 */
package org.elvanor.arch.api.model

data class FcmTopicsModel(
        val topics: List<String>
)
