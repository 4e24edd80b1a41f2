/*
 * Holds a topics HashMap mapping string keys to AddDateBean values.
 */
package org.elvanor.arch.api.model

data class relBean(val topics: HashMap<String, AddDateBean>)
