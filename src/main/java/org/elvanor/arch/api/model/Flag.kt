/*
 * Wraps a single flag string as a value type with data-class equality.
 */
package org.elvanor.arch.api.model

data class Flag(val flag: String)
