/*
 * Immutable record describing one recommended app with non-null text fields.
 */
package org.elvanor.arch.api.model

data class RecommendApp(val appId: String, val name: String,
                        val icon: String, val url: String, val info: String)
