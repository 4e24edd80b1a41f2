package org.elvanor.more.user

/**
 * A sign-in screen that UserHelper reports the result of a login to.
 */
interface UserView {
    fun onLoginSuccess()

    fun onLoginFailure()
}
