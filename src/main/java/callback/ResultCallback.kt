package callback

/** Receives the result of a finished request. */
interface ResultCallback {
    fun onResult(o: Any?)
}
