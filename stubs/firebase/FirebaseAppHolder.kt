// Stand-in for firebase-common's FirebaseApp component container (firebase-common is not served
// and Firebase services are not rebuilt): it holds no components, so every look-up finds none.
package firebase

class FirebaseAppHolder private constructor() {
    fun get(type: Class<*>): Any? = null

    companion object {
        private val instance = FirebaseAppHolder()

        @JvmStatic
        fun getInstance(): FirebaseAppHolder = instance
    }
}
