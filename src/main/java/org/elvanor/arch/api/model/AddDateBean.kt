/*
 * Data class carrying one addDate value as a plain, unparsed String.
 */
package org.elvanor.arch.api.model

data class AddDateBean(val addDate: String)
