package org.elvanor.arch.api.model

/**
 * The recovery email of an account.
 */
class EmailModel(var email: String? = null)
