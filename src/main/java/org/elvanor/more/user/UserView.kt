package org.elvanor.more.user

/**
 * A sign-in screen that UserHelper reports the result of a login to: the screens' LoginCallback2.
 */
typealias UserView = LoginCallback2
