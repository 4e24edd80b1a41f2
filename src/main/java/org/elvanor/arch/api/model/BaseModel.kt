/*
 * Generic wrapper pairing a result of type T with an integer status; both are var, so either can
 * be reassigned.
 */
package org.elvanor.arch.api.model

data class BaseModel<T>(
    var result: T,
    var status: Int,
)
