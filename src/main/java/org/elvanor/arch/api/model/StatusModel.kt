package org.elvanor.arch.api.model

/**
 * The server's answer to a request that returns no data: 1 is success.
 */
class StatusModel(var status: Int = 0, var message: String? = null)
