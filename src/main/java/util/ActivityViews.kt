package util

import android.content.SharedPreferences
import app.identity.DeviceSequenceStore

/**
 * Request helpers of the API client's interceptor: the stored request verifier and which methods
 * the response cache and request bodies apply to.
 */
object ActivityViews {
    /** The verifier whose header and token are sent with every API request. */
    class Verifier(private val store: DeviceSequenceStore) {
        val preferences: SharedPreferences get() = store.prefs
        val token: String get() = store.token.orEmpty()

        /** Fetches new verification data and stores it as the header. */
        fun refresh() = store.refreshToken()
    }

    @JvmStatic
    fun getVerifier(): Verifier {
        val store = DeviceSequenceStore.headers ?: DeviceSequenceStore(2).also { DeviceSequenceStore.headers = it }
        return Verifier(store)
    }

    /** Only GET responses are kept in the cache; other methods go to the network. */
    @JvmStatic
    fun skipsCache(method: String): Boolean = method != "GET"

    @JvmStatic
    fun permitsRequestBody(method: String): Boolean = !(method == "GET" || method == "HEAD")
}
