package user

/**
 * The signed-in user, as other modules see it through the service registry.
 */
interface UserService {
    fun isLoggedIn(): Boolean

    fun getToken(): String?
}
