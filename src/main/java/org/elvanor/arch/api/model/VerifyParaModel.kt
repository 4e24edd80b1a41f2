/*
 * Bundles an expiration, verify string, token and two time values.
 */
package org.elvanor.arch.api.model

data class VerifyParaModel(val expiration: Int,var verifyString: String, var timeMillis: String,var token: String,var lastTime: Long)
