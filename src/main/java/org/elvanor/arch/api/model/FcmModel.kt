/*
 * Wraps one nullable relBean value, so code reading rel must handle its absence.
 */
package org.elvanor.arch.api.model

data class FcmModel(
        val rel: relBean?
)
