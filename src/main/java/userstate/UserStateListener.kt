package userstate

/**
 * Told when the signed-in user loses insider access or signs out.
 */
interface UserStateListener {
    fun onInsiderRevoked() {}

    fun onLogout() {}

    fun onUserInfoChanged() {}

    fun onInsiderChanged() {}
}
